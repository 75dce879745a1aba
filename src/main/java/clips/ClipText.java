package clips;

import java.util.UUID;

import strings.Strings;

/**
 * Derives a clip's file id and its one-line title from its text.
 */
public final class ClipText {

    public static final int TITLE_LENGTH = 64;

    /**
     * The names handed to the base application; nothing fills them.
     */
    public static final String[] names = {};
    public static final String[] extraNames = {};

    /**
     * The same text always gives the same id.
     */
    public static String id(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes(Strings.CHARSET)).toString();
    }

    /**
     * The first non-blank line, trimmed and cut to TITLE_LENGTH characters.
     */
    public static String title(String text) {
        String line = text.trim().split("\\R", 2)[0].trim();
        return line.length() > TITLE_LENGTH ? line.substring(0, TITLE_LENGTH) : line;
    }
}
