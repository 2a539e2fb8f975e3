package com.yandex.mobile.ads.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Yandex Mobile Ads' RewardedAd: a shown placeholder plays to its end at once, so it
 * reports the reward, then its dismissal, on the main thread.
 */
public final class RewardedAd {
    private RewardedAdEventListener listener;

    RewardedAd() {
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        // Activity is ignored, nothing displays; Yandex's SDK shows the ad full-screen.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdShown();
                listener.onRewarded(new Reward());
                listener.onAdDismissed();
            }
        });
    }
}
