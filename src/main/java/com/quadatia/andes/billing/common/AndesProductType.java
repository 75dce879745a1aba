/*
 * Names the two product kinds with the short store type ids "inapp" and "subs"; get converts an id
 * string back to its constant through EnumLookup.
 */
package com.quadatia.andes.billing.common;

import valued.ValuedEnum;

import lookup.EnumLookup;

public enum AndesProductType implements ValuedEnum {
    InApp("inapp"), Subscription("subs");

    private final String id;

    @Override
    public String value() {
        return id;
    }

    AndesProductType(String id) {
        this.id = id;
    }

    public static AndesProductType get(String id) {
        return (AndesProductType) EnumLookup.byValue(AndesProductType.class, id);
    }

    public String id() {
        return value();
    }
}
