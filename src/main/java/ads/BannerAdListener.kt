/*
 * Receives banner load results for AdController. Both outcomes clear bannerLoading so later loads
 * and refreshes can run. A loaded banner goes to the holder's addBannerView. Code 2 posts
 * bannerRetry after 10 s, and code 0 or a "No ad config" message calls attachBannerAd.
 */
package ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

internal class BannerAdListener(private val owner: AdController) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        owner.bannerLoading = false
        loadAdError.message
        when {
            loadAdError.code == 2 -> {
                owner.handler.postDelayed(owner.bannerRetry, 10000)
            }

            loadAdError.code == 0 || loadAdError.message.contains("No ad config") -> {
                owner.holder?.attachBannerAd()
            }
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        owner.bannerLoading = false
        // bannerAd can already be null here if destroy ran while the load was in flight.
        if (owner.bannerAd == null) return
        owner.holder?.addBannerView(owner.bannerAd!!)
    }
}
