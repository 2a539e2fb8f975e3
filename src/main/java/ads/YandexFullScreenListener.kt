/*
 * Handles Yandex interstitial show events and rewarded load results for an InterstitialBanner.
 * Dismissing an interstitial drops it and asks the holder's scheduler for another. A rewarded load
 * failure clears the loading flag, detaches and drops the ad, and cancels rewardedTimeout. It then
 * hides loading, retries unless rewardedState is NONE, and resets ignorePremium. A loaded rewarded
 * ad is stored with owner.rewardedEventListener attached, and banner refresh is cancelled.
 */
package ads

import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener

internal class YandexFullScreenListener(private val owner: InterstitialBanner) :
    InterstitialAdEventListener, RewardedAdLoadListener {

    override fun onAdClicked() {}

    override fun onAdDismissed() {
        owner.interstitialAd = null
        owner.holder?.let { it.scheduler.retryInterstitial(true) }
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        owner.rewardedLoading = false
        error.getDescription()
        if (owner.rewardedAd != null) {
            // Detaching first keeps the discarded ad's events away from the owner.
            owner.rewardedAd?.setAdEventListener(null)
        }
        owner.rewardedAd = null
        owner.holder?.let {
            val scheduler = it.scheduler
            scheduler.handler.removeCallbacks(scheduler.rewardedTimeout)
            scheduler.controller.hideLoading()
            if (scheduler.rewardedState != AdEventType.NONE) {
                scheduler.retryRewarded(false)
            }
        }
        // A failed load also ends any premium bypass requested for it.
        owner.ignorePremium = false
    }

    override fun onAdFailedToShow(adError: AdError) {
        adError.getDescription()
    }

    override fun onAdImpression(impressionData: ImpressionData?) {}

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        owner.rewardedLoading = false
        owner.rewardedAd = rewardedAd
        rewardedAd.setAdEventListener(owner.rewardedEventListener)
        if (owner.holder != null) {
            owner.holder?.cancelBannerRefresh()
        }
    }

    override fun onAdShown() {}
}
