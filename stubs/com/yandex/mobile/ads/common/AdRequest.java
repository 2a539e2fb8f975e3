package com.yandex.mobile.ads.common;

/** Stand-in for Yandex Mobile Ads' banner AdRequest (see banner.BannerAdView): a request carries nothing here. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
