package strings;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.IllegalFormatException;
import java.util.List;

/**
 * The app's one string helper: charset, formatting and joining.
 */
public final class Strings {

    public static final Charset CHARSET = StandardCharsets.UTF_8;

    /**
     * A text that is not a valid format for its arguments, such as an error's own message, comes
     * back as it is; a null text as "null".
     */
    public static String format(String format, Object... args) {
        try {
            return String.format(String.valueOf(format), args);
        } catch (IllegalFormatException error) {
            return format;
        }
    }

    /**
     * The error's class and message, e.g. "java.io.IOException: closed".
     */
    public static String errorMessage(Throwable error) {
        return String.valueOf(error);
    }

    public static String join(List<String> texts, String separator) {
        return String.join(separator, texts);
    }

    /**
     * The stored string as the text shown.
     */
    public static String text(String stored) {
        return stored;
    }
}
