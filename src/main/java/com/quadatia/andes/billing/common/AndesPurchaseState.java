/*
 * Gives each purchase state an integer code so get can turn a number back into its constant
 * through EnumLookup.
 */
package com.quadatia.andes.billing.common;

import valued.ValuedEnum;

import lookup.EnumLookup;

/**
 * The state of the purchase for the user.
 */
public enum AndesPurchaseState implements ValuedEnum {
    Purchased  (1),
    Pending    (2),
    
    /**
     * Declared last, so its ordinal (2) differs from its code (0); use id() or value() rather than
     * ordinal() for stored numbers.
     */
    UnspecifiedState(0);
    
    private final int id;
    
    @Override
    public Integer value() {
        return id;
    }
    
    AndesPurchaseState(int id) {
        this.id = id;
    }
    
    public static AndesPurchaseState get(int id) {
        return (AndesPurchaseState) EnumLookup.byValue(AndesPurchaseState.class, id);
    }
    
    public int id() {
        return value();
    }
}
