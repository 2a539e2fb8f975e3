package compat;

import android.os.Handler;
import android.os.Looper;

public final class ObserverWrapper {
    private ObserverWrapper() {
    }

    /** A handler whose messages are not held back by sync barriers (API 28+). */
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
