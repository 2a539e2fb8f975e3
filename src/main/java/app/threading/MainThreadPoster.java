/*
 * What b holds depends on the constructor, and each method casts it: post needs a Handler, and
 * setProductList needs the list that the no-argument constructor creates; a mismatch throws
 * ClassCastException.
 */
package app.threading;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Holding the main-thread Handler in b, post posts a task to the main thread. Merged with other
 * holders: the gallery's listener holder (b the GalleryScreen) and a product-details query's list.
 */
public final class MainThreadPoster {
    public final Object b;

    public MainThreadPoster(Object b) {
        this.b = b;
    }

    /** The products of a product-details query, in b. */
    public MainThreadPoster() {
        // Starts an empty list that setProductList appends to; repeated calls keep earlier
        // products, duplicates included.
        this(new ArrayList<Object>());
    }

    @SuppressWarnings("unchecked")
    public final void setProductList(List<?> products) {
        ((List<Object>) b).addAll(products);
    }

    public final void post(Runnable runnable) {
        ((Handler) b).post(runnable);
    }
}
