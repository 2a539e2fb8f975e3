package com.yandex.mobile.ads.common;

/**
 * Stand-in for Yandex Mobile Ads' AdRequestConfiguration, the full-screen loaders' request (see
 * banner.BannerAdView). Every ad unit serves the same placeholder here, so it carries nothing.
 */
public final class AdRequestConfiguration {
    private AdRequestConfiguration() {
    }

    public static final class Builder {
        public Builder(String adUnitId) {
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration();
        }
    }
}
