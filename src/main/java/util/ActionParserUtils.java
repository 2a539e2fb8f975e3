/*
 * Stateless static helpers. One finishes a builder's text with a number and an end character; the
 * other accepts any object and does nothing.
 */
package util;

public final class ActionParserUtils {
    private ActionParserUtils() {
    }

    /** Appends the number and the closing character, then returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, int value, char end) {
        // The builder keeps what was appended, so a second call adds to the same text.
        return builder.append(value).append(end).toString();
    }

    /** Takes an entry that is being discarded; nothing is kept of it. */
    public static void consume(Object entry) {
    }
}
