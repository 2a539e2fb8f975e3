package androidx.appcompat.app;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own holder class that the shrinker moved into this package. Holding the main-thread
 * Handler, o posts a task to the main thread.
 */
public final class P_2 {
    public final Object b;

    public P_2(Object b) {
        this.b = b;
    }

    /** The products of a product-details query, in b. */
    public P_2() {
        this(new ArrayList<Object>());
    }

    @SuppressWarnings("unchecked")
    public final void p(List<?> products) {
        ((List<Object>) b).addAll(products);
    }

    public final void o(Runnable runnable) {
        ((Handler) b).post(runnable);
    }
}
