package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' LoadAdError (see AdView). The stand-in's loads never fail. */
public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
