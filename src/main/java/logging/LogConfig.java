package logging;

/** How much is logged. */
public final class LogConfig {
    public static int level;

    private LogConfig() {
    }
}
