package com.yandex.mobile.ads.rewarded;

/** Stand-in for Yandex Mobile Ads' Reward, the reward a watched rewarded ad reports (see RewardedAd). */
public final class Reward {
}
