package com.google.android.gms.internal.ads;

/**
 * A class of the app's own that the shrinker moved into this package: the filter settings panel's
 * view binding (b the reset button, c the close button, d the rows container).
 */
public final class EH {
    public final Object b;
    public final Object c;
    public final Object d;

    public EH(Object b, Object c, Object d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
