package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener, the banner's listener (see AdView). */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
