package com.google.android.gms.internal.ads;

/**
 * An event source that the shrinker moved into this package: d is the listener
 * (app.storage2.EventListener) its events go to (ResultDispatchTask's other kinds).
 */
public final class gq {
    public final Object d;

    public gq(Object d) {
        this.d = d;
    }
}
