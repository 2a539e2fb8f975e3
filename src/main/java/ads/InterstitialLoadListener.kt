/*
 * Handles interstitial load results for AdController. On failure it clears the loading flag and
 * the ad, cancels the scheduler's interstitialTimeout, and hides loading. It then asks for a retry
 * with false unless interstitialState is NONE. Code 2 then posts interstitialRetry after 10 s;
 * code 0 or "No ad config" calls attachBannerAd. On success it stores the ad with a mode-0
 * FullScreenContentListener and pauses banner refresh.
 */
package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

internal class InterstitialLoadListener(private val owner: AdController) :
    InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        owner.interstitialLoading = false
        loadAdError.message
        owner.interstitialAd = null
        owner.holder?.let {
            val scheduler = it.scheduler
            scheduler.handler.removeCallbacks(scheduler.interstitialTimeout)
            scheduler.controller.hideLoading()
            if (scheduler.interstitialState != AdEventType.NONE) {
                scheduler.retryInterstitial(false)
            }
        }
        when {
            loadAdError.code == 2 -> {
                owner.handler.postDelayed(owner.interstitialRetry, 10000)
            }

            loadAdError.code == 0 || loadAdError.message.contains("No ad config") -> {
                owner.holder?.attachBannerAd()
            }
        }
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        owner.interstitialLoading = false
        owner.interstitialAd = interstitialAd
        interstitialAd.fullScreenContentCallback = FullScreenContentListener(owner,
            0
        )
        owner.holder?.pauseBannerRefresh()
    }
}
