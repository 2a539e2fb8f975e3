package com.google.android.gms.internal.ads;

/**
 * A class of the app's own that the shrinker moved into this package: the API that a client
 * listener key names.
 */
public final class eJ {
}
