package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for Google Mobile Ads' banner AdView. Ads cannot be fetched here, so a load puts a
 * plain placeholder banner (a grey strip reading "Ad") in the view and reports it loaded to the
 * AdListener on the main thread. The other Google Mobile Ads stand-ins in this package and its
 * subpackages serve full-screen placeholders the same way.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setTextColor(Color.DKGRAY);
            placeholder.setBackgroundColor(Color.LTGRAY);
            placeholder.setGravity(Gravity.CENTER);
            // Without an ad size, the placeholder fills the width and is 50 dp high, whereas
            // Google Mobile Ads throws IllegalStateException when loadAd runs before the ad size
            // and ad unit id are set.
            int width = adSize == null ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (adSize.width * density);
            int height = (int) ((adSize == null ? 50 : adSize.height) * density);
            addView(placeholder, new LayoutParams(width, height));
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /** The placeholder never refreshes, so there is nothing to pause. */
    public void pause() {
    }

    /** The placeholder never refreshes, so there is nothing to resume. */
    public void resume() {
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
