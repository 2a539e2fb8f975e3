package com.yandex.mobile.ads.common;

/** Stand-in for Yandex Mobile Ads' ImpressionData (see banner.BannerAdView). */
public final class ImpressionData {
}
