package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for Yandex Mobile Ads' InterstitialAd: a shown placeholder is dismissed at once, on the main thread. */
public final class InterstitialAd {
    private InterstitialAdEventListener listener;

    InterstitialAd() {
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                // onAdImpression never fires here, unlike Yandex's SDK, which reports each
                // impression.
                listener.onAdShown();
                listener.onAdDismissed();
            }
        });
    }
}
