/*
 * Maps the integer result codes of the Play Store billing service to named constants, each with a
 * readable description. get turns a raw code back into its constant through EnumLookup, value
 * exposes the code, and constant and message give text forms of it.
 */
package com.quadatia.andes.billing.common;

import valued.ValuedEnum;

import lookup.EnumLookup;

public enum AndesBillingResponseCode implements ValuedEnum {
    /**
     * Codes are unique and run from -2 to 8 without gaps, so get can resolve each of them by
     * value.
     */
    FEATURE_NOT_SUPPORTED(  -2, "Requested feature is not supported by Play Store on the current device"),
                       SERVICE_DISCONNECTED(  -1, "Play Store service is not connected now - potentially transient state"),
                                         OK(   0, "Success"),
                              USER_CANCELED(   1, "User pressed back or canceled a dialog"),
                          SERVICE_UNAVAILABLE(   2, "Network connection is down"),
                            BILLING_UNAVAILABLE(   3, "Billing API version is not supported for the type requested"),
                           ITEM_UNAVAILABLE(   4, "Requested product is not available for purchase"),
                                   DEVELOPER_ERROR(   5, "Invalid arguments provided to the API"),
                                           ERROR(   6, "Fatal error during the API action"),
                              ITEM_ALREADY_OWNED(   7, "Failure to purchase since item is already owned"),
                                  ITEM_NOT_OWNED(   8, "Failure to consume since item is not owned");
    
    private final int value;
    private final String message;
    
    @Override
    public Integer value() {
        return value;
    }
    
    AndesBillingResponseCode(int value, String message) {
        this.value = value;
        this.message = message;
    }
    
    /**
     * Resolves a raw integer through the generic EnumLookup, which matches against value(); the
     * cast narrows the lookup's result to this enum.
     */
    public static AndesBillingResponseCode get(int value) {
        return (AndesBillingResponseCode) EnumLookup.byValue(AndesBillingResponseCode.class, value);
    }
    
    /**
     * Builds the prefixed name from the enum name, e.g. ITEM_NOT_OWNED gives
     * BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED.
     */
    public String constant() {
        return "BILLING_RESPONSE_RESULT_".concat(name());
    }
    
    public String message() {
        return message;
    }
}
