/*
 * Abstract base for the ad-network controllers, holding the state they share. The activity is kept
 * only through a weak reference, so a late ad callback finds null instead of keeping a finished
 * screen alive, and retries run on a main-looper handler. initStarted is atomic, so a getAndSet
 * check lets initialisation start only once.
 */
package ads

import albetra.core.activity.MainActivity
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import app.holder.TaggedHolder
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One ad network's banner, interstitial and rewarded ad (AdMob's AdController, Yandex's
 * InterstitialBanner), with the flags and retries both keep. Load results go to the ad workflow
 * through [holder].
 */
abstract class BannerController(activity: Activity, var holder: TaggedHolder?) {
    val activityRef = WeakReference(activity)
    val handler = Handler(Looper.getMainLooper())
    /**
     * Each retry runnable is built once, so the same instance can be posted and later removed with
     * handler.removeCallbacks.
     */
    val bannerRetry: Runnable = RunnableDispatcher(this, 0)
    val interstitialRetry: Runnable = RunnableDispatcher(this, 1)
    val initRetry: Runnable = RunnableDispatcher(this, 2)
    val initStarted = AtomicBoolean(false)
    var sdkReady = false
    var pendingBanner = false
    var pendingInterstitial = false
    var pendingRewarded = false
    var bannerLoading = false
    var interstitialLoading = false
    var rewardedLoading = false
    var ignorePremium = false
    /**
     * InterstitialBanner clears this on each new rewarded load and in destroy.
     */
    var rewardEarned = false
    var waitingForReward = false

    abstract fun destroy()
    abstract fun initialize()
    abstract fun initializeSdk()
    abstract fun isInterstitialReady(): Boolean
    abstract fun isRewardedReady(): Boolean
    abstract fun loadBanner()
    abstract fun loadInterstitial()
    abstract fun loadRewarded(ignorePremium: Boolean)
    abstract fun pauseBanner()
    abstract fun refreshBanner()
    abstract fun retryInterstitial()
    abstract fun resumeBanner()
    abstract fun showInterstitial()
    abstract fun showRewarded()

    /** Takes the banner out of the activity's ad area. */
    fun hide() {
        ((activityRef.get() as? MainActivity)?.binding?.second as? ViewGroup)?.removeAllViews()
    }
}
