/*
 * Completes the deferred start: sdkReady is set first so the replayed loads pass their readiness
 * check instead of deferring again. Each pending flag is cleared after its replay, and the
 * rewarded replay reuses the stored ignorePremium.
 */
package ads

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

internal class InitializationListener2(private val owner: AdController) :
    OnInitializationCompleteListener {

    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        owner.sdkReady = true
        if (owner.pendingBanner) {
            owner.loadBanner()
            owner.pendingBanner = false
        }
        if (owner.pendingInterstitial) {
            owner.loadInterstitial()
            owner.pendingInterstitial = false
        }
        if (owner.pendingRewarded) {
            owner.loadRewarded(owner.ignorePremium)
            owner.pendingRewarded = false
        }
    }
}
