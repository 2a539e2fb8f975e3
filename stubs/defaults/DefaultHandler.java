// Stand-in for a library's default error handler, the single INSTANCE that ignores what it is
// handed.
package defaults;

public final class DefaultHandler {
    public static final DefaultHandler INSTANCE = new DefaultHandler();

    private DefaultHandler() {
    }
}
