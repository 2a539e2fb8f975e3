/*
 * Keeps one pending request for each ad family, interstitial and rewarded, in a state field, plus
 * a timeout task posted on the main-thread handler. requestAd shows the loading overlay, records
 * the type, arms the timeout, and either shows a ready ad or loads one. retryInterstitial and
 * retryRewarded end a request: they cancel its timeout, reset its state to NONE, and let finish
 * hide the overlay and apply the outcome. The state is reset before finish runs, so a second end
 * of the same request finds NONE and does nothing.
 */
package helpers

import ads.AdController
import ads.AdEventType
import ads.BannerController
import adview.AdTask
import albetra.core.activity.MainActivity
import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.editor.ui.MainActivityTask
import app.holder.TaggedHolder
import screens.ScreenController

/**
 * The app's ad workflow. It keeps the ad network unit that serves the banner and the full-screen
 * ads ([banner]: AdMob's, replaced by Yandex's when AdMob reports its internal error) and runs
 * each request for a full-screen ad: the loading overlay shows until the ad is ready or the wait
 * runs out, and when the ad ends its outcome is applied to the activity.
 */
class AdsController(val activity: Activity, val controller: ScreenController) {
    val handler = Handler(Looper.getMainLooper())
    val interstitialTimeout = AdTask(this, 0)
    val rewardedTimeout = AdTask(this, 1)
    var interstitialState = AdEventType.NONE
    var rewardedState = AdEventType.NONE
    val holder = TaggedHolder(1, this)
    /**
     * Built and initialized once with the tagged holder; while it is null, requestAd returns at
     * once.
     */
    var banner: BannerController? = AdController(activity, holder).apply { initialize() }

    /**
     * Asks for the full-screen ad of [type]. A ready ad is shown at once, otherwise it is loaded
     * and shown when it arrives (TaggedHolder's pauseBannerRefresh / cancelBannerRefresh).
     */
    fun requestAd(type: AdEventType) {
        // Returning here, before the overlay is shown, leaves neither an overlay nor a timeout
        // behind.
        val unit = banner ?: return
        val activity = controller.activity
        MainActivity.showLoading(activity)
        if (type == AdEventType.OPEN_GALLERY || type == AdEventType.OPEN_SETTINGS) {
            // The activity's flag for the screen stands while its interstitial does.
            interstitialState = type
            // Set before the ad shows and cleared in finish, so the flag marks a screen whose
            // opening waits on an ad.
            if (type == AdEventType.OPEN_GALLERY) activity.interstitialOpenGallery = true else activity.interstitialOpenSettings = true
            // AdTask(this, 0) runs after AD_WAIT_MS unless retryInterstitial removes it first.
            handler.postDelayed(interstitialTimeout, AD_WAIT_MS)
            if (unit.isInterstitialReady()) holder.pauseBannerRefresh() else unit.loadInterstitial()
        } else {
            // A newer rewarded request replaces the pending type, so only the last one is applied
            // when the request ends.
            rewardedState = type
            handler.postDelayed(rewardedTimeout, AD_WAIT_MS)
            // The user asked for this ad, so it is shown whether premium or not.
            if (unit.isRewardedReady()) holder.cancelBannerRefresh() else unit.loadRewarded(true)
        }
    }

    /** The interstitial request ends, shown or not: the screen it was waiting for opens. */
    fun retryInterstitial(shown: Boolean) {
        handler.removeCallbacks(interstitialTimeout)
        val type = interstitialState
        interstitialState = AdEventType.NONE
        finish(type, shown)
    }

    /** The rewarded request ends; its reward is granted only when [rewarded]. */
    fun retryRewarded(rewarded: Boolean) {
        handler.removeCallbacks(rewardedTimeout)
        val type = rewardedState
        rewardedState = AdEventType.NONE
        finish(type, rewarded)
    }

    private fun finish(type: AdEventType, granted: Boolean) {
        // NONE means the request has already ended or never began, so a late second call changes
        // nothing.
        if (type == AdEventType.NONE) return
        controller.hideLoading()
        val activity = controller.activity
        // The overlay is hidden before this check, so it is cleared even when the activity is
        // finishing.
        if (activity.isFinishing) return
        when (type) {
            // Interstitial outcomes open their screen whether or not the ad showed; rewarded
            // outcomes need granted.
            AdEventType.OPEN_GALLERY -> {
                activity.interstitialOpenGallery = false
                activity.showScreen(2)
            }
            AdEventType.OPEN_SETTINGS -> {
                activity.interstitialOpenSettings = false
                activity.showScreen(1)
            }
            AdEventType.UNLOCK_ITEMS -> if (granted) activity.unlockDisplayedItems()
            AdEventType.ADD_GALLERY_SLOTS -> if (granted) activity.addGallerySlots()
            // A granted rewarded view updates the PREF_AD_VIEW_COUNT counter, then runs
            // MainActivityTask kind 7 on the calling thread.
            AdEventType.AD_VIEW_COUNTER -> if (granted) {
                MainActivity.incrementCounter(activity, "PREF_AD_VIEW_COUNT")
                MainActivityTask(activity, 7).run()
            }
            AdEventType.NONE -> {}
        }
    }

    companion object {
        /** How long the loading overlay waits for a full-screen ad. */
        const val AD_WAIT_MS = 10_000L
    }
}
