// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package logging;

/** How much is logged. */
public final class LogConfig {
    public static int level;

    private LogConfig() {
    }
}
