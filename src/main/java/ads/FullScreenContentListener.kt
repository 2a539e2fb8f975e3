/*
 * Clears the owner's stored ad at every end of a full-screen showing, so the matching ready check
 * turns false and a fresh load is allowed. Showing, failing to show and dismissal all null the ad,
 * but only dismissal asks the holder's scheduler for another ad.
 */
package ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Full-screen content callback shared by interstitial ads (mode 0) and
 * rewarded ads (any other mode).
 */
internal class FullScreenContentListener(
    private val owner: AdController,
    private val mode: Int
) : FullScreenContentCallback() {

    /**
     * An interstitial dismissal always requests a retry with true; a rewarded dismissal does so
     * only if a reward was earned.
     */
    override fun onAdDismissedFullScreenContent() {
        when (mode) {
            0 -> {
                super.onAdDismissedFullScreenContent()
                owner.interstitialAd = null
                owner.holder?.let { it.scheduler.retryInterstitial(true) }
            }

            else -> {
                super.onAdDismissedFullScreenContent()
                owner.rewardedAd = null
                if (owner.rewardEarned) {
                    owner.holder?.let { it.scheduler.retryRewarded(true) }
                    // Clearing the flag keeps resumeBanner from repeating the same retry.
                    owner.rewardEarned = false
                }
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (mode) {
            0 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                owner.interstitialAd = null
            }

            else -> {
                super.onAdFailedToShowFullScreenContent(adError)
                owner.rewardedAd = null
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (mode) {
            0 -> {
                super.onAdShowedFullScreenContent()
                // Nulling the ad as soon as it shows makes each ad single-use and lets
                // loadInterstitial's duplicate guard pass.
                owner.interstitialAd = null
            }

            else -> {
                super.onAdShowedFullScreenContent()
                owner.rewardedAd = null
            }
        }
    }
}
