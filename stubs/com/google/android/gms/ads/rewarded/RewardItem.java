package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads' RewardItem, the reward a watched rewarded ad reports (see RewardedAd). */
public final class RewardItem {
}
