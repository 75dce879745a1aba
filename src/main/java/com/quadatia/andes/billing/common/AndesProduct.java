package com.quadatia.andes.billing.common;

import valued.ValuedEnum;

import lookup.EnumLookup;

/**
 * Lists the store product ids the app sells, each tagged as an in-app item or a subscription. get
 * resolves an id string back to its constant, and type(AndesProductType) tests the tag.
 */
public enum AndesProduct implements ValuedEnum {
    REMOVEADS("removeads", AndesProductType.InApp),
    S1("donate.s1", AndesProductType.InApp), S2("donate.s2", AndesProductType.InApp), S3("donate.s3", AndesProductType.InApp), S5("donate.s5", AndesProductType.InApp),
    BTY("big.thank.you", AndesProductType.InApp), SUB_REMOVEADS("subscription.removeads", AndesProductType.Subscription);

    private final String id;
    private final AndesProductType type;

    public AndesProductType type() {
        return type;
    }

    /**
     * Reference comparison is enough because enum constants are singletons; a null argument gives
     * false.
     */
    public boolean type(AndesProductType type) {
        return this.type == type;
    }

    @Override
    public String value() {
        return id;
    }

    AndesProduct(String id, AndesProductType type) {
        this.id = id;
        this.type = type;
    }

    /**
     * Matches the id string through EnumLookup, e.g. "donate.s3" resolves to S3.
     */
    public static AndesProduct get(String id) {
        return (AndesProduct) EnumLookup.byValue(AndesProduct.class, id);
    }

    public String id() {
        return value();
    }
}
