package androidx.appcompat.app;

import android.os.Handler;

/**
 * The app's own holder class that the shrinker moved into this package. Holding the main-thread
 * Handler, o posts a task to the main thread.
 */
public final class P_2 {
    public final Object b;

    public P_2(Object b) {
        this.b = b;
    }

    public final void o(Runnable runnable) {
        ((Handler) b).post(runnable);
    }
}
