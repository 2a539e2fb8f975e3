package com.yandex.mobile.ads.common;

/** Stand-in for Yandex Mobile Ads' InitializationListener (see MobileAds). */
public interface InitializationListener {
    void onInitializationCompleted();
}
