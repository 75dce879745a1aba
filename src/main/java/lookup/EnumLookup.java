package lookup;

import valued.ValuedEnum;

public final class EnumLookup {

    /**
     * The constant of the type whose value() equals the given value, or null.
     */
    public static Object byValue(Class<?> type, Object value) {
        for (Object constant : type.getEnumConstants()) {
            if (((ValuedEnum) constant).value().equals(value)) {
                return constant;
            }
        }
        return null;
    }
}
