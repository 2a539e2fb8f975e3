/*
 * Feeds Yandex SDK events back into an InterstitialBanner's shared state, mirroring the
 * AdController listeners. Banner and interstitial load results arrive here. A loaded interstitial
 * gets owner.interstitialEventListener for its show events. Rewarded dismissal, show failure and
 * reward are also handled here, through the same loading flags, ad fields and holder scheduler.
 */
package ads

import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener

/**
 * Single object implementing the three Yandex SDK listener interfaces.
 * In onAdFailedToLoad the mode selects the path: 0 = banner,
 * anything else = interstitial.
 */
internal class YandexBannerListener(
    private val owner: InterstitialBanner,
    private val mode: Int
) : BannerAdEventListener, InterstitialAdLoadListener, RewardedAdEventListener {

    override fun onAdClicked() {}

    /**
     * The scheduler retry runs only after an earned reward, and the flag is cleared so the retry
     * happens once.
     */
    override fun onAdDismissed() {
        owner.rewardedAd = null
        if (owner.rewardEarned) {
            owner.holder?.let { it.scheduler.retryRewarded(true) }
            owner.rewardEarned = false
        }
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        when (mode) {
            0 -> {
                owner.bannerLoading = false
                error.description
                // Only code 3 schedules bannerRetry after 10 s; any other failure leaves the
                // banner unloaded until something else reloads it.
                if (error.code == 3) {
                    owner.handler.postDelayed(owner.bannerRetry, 10000)
                }
            }

            else -> {
                owner.interstitialLoading = false
                error.description
                // The listener is detached before the ad is dropped, so the discarded ad's events
                // no longer reach this owner.
                owner.interstitialAd?.setAdEventListener(null)
                owner.interstitialAd = null
                owner.holder?.let {
                    val scheduler = it.scheduler
                    scheduler.handler.removeCallbacks(scheduler.interstitialTimeout)
                    scheduler.controller.hideLoading()
                    // A NONE state means no pending request is waiting on this ad, so no retry is
                    // needed.
                    if (scheduler.interstitialState != AdEventType.NONE) {
                        scheduler.retryInterstitial(false)
                    }
                }
                if (error.code == 3) {
                    owner.handler.postDelayed(owner.interstitialRetry, 10000)
                }
            }
        }
    }

    override fun onAdFailedToShow(adError: AdError) {
        adError.description
        owner.rewardedAd = null
    }

    override fun onAdImpression(impressionData: ImpressionData?) {}

    override fun onAdLoaded() {
        owner.bannerLoading = false
        // bannerAd may have been released while the load was in flight.
        if (owner.bannerAd == null) return
        owner.holder?.addBannerView(owner.bannerAd!!)
    }

    override fun onAdShown() {}

    override fun onImpression(impressionData: ImpressionData?) {}

    override fun onLeftApplication() {}

    override fun onReturnedToApplication() {}

    /**
     * The reward marks rewardEarned for onAdDismissed and ends the premium bypass, so it applies
     * to a single reward.
     */
    override fun onRewarded(reward: Reward) {
        owner.rewardedAd = null
        owner.rewardEarned = true
        owner.ignorePremium = false
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        owner.interstitialLoading = false
        owner.interstitialAd = interstitialAd
        interstitialAd.setAdEventListener(owner.interstitialEventListener)
        // Banner refresh is paused while an interstitial waits to be shown.
        owner.holder?.pauseBannerRefresh()
    }
}
