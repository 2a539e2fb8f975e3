// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package errors;

/** What a failed storage statement leads to: 0 aborts the transaction, 1 skips the statement. */
public final class ErrorActions {
    private ErrorActions() {
    }

    public static int ordinalOf(int action) {
        return action;
    }
}
