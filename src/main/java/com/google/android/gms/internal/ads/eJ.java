package com.google.android.gms.internal.ads;

/**
 * A class of the app's own that the shrinker moved into this package. The image editor's view
 * binding: b is the root FrameLayout that holds the picture, GL, sticker and crop views, c the
 * ImageViewTouch. A client listener key also names it as the API it keys.
 */
public final class eJ {
    public final Object b;
    public final Object c;

    /** The API a client listener key names, with no views. */
    public eJ() {
        this(null, null);
    }

    public eJ(Object b, Object c) {
        this.b = b;
        this.c = c;
    }
}
