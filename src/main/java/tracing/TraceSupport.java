package tracing;

import android.os.Trace;

public final class TraceSupport {
    private TraceSupport() {
    }

    /** Whether system tracing is on, so that trace sections are worth writing. */
    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
