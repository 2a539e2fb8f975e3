/*
 * fail always throws IllegalStateException carrying the value's text ("null" for null), so it
 * never returns normally.
 */
package common;

/** Failed preconditions. */
public final class Checks {
    private Checks() {
    }

    public static void fail(Object value) {
        throw new IllegalStateException(String.valueOf(value));
    }
}
