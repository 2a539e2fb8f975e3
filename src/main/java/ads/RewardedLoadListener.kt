/*
 * Rewarded counterpart of the interstitial load handling. A failure clears the loading flag and
 * the ad, cancels rewardedTimeout, and hides loading. It also retries through the scheduler unless
 * rewardedState is NONE. There is no delayed retry, only attachBannerAd on code 0 or "No ad
 * config". Success stores the ad with a mode-1 callback and cancels banner refresh.
 */
package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

internal class RewardedLoadListener(private val owner: AdController) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        owner.rewardedLoading = false
        loadAdError.message
        // Resetting ignorePremium means a premium bypass lasts only for the request that asked for
        // it.
        owner.ignorePremium = false
        owner.rewardedAd = null
        owner.holder?.let {
            val scheduler = it.scheduler
            scheduler.handler.removeCallbacks(scheduler.rewardedTimeout)
            scheduler.controller.hideLoading()
            if (scheduler.rewardedState != AdEventType.NONE) {
                scheduler.retryRewarded(false)
            }
        }
        if (loadAdError.code == 0 || loadAdError.message.contains("No ad config")) {
            owner.holder?.attachBannerAd()
        }
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        owner.rewardedLoading = false
        owner.rewardedAd = rewardedAd
        rewardedAd.fullScreenContentCallback = FullScreenContentListener(owner,
            1
        )
        owner.holder?.cancelBannerRefresh()
    }
}
