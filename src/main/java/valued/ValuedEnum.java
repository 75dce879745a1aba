package valued;

/**
 * An enum constant that carries its own value, for lookups that must not depend on the ordinal.
 */
public interface ValuedEnum {

    Object value();
}
