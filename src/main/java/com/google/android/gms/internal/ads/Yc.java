package com.google.android.gms.internal.ads;

/**
 * An app class the shrinker moved into this package: the store's frames panel binding, b its root,
 * c its icon, d its progress bar, e its state text.
 */
public final class Yc {
    public Object b;
    public Object c;
    public Object d;
    public Object e;
}
