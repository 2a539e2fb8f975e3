/*
 * Runs Google Mobile Ads banner, interstitial and rewarded ads for one activity reached through
 * activityRef. Premium users get no ads unless a rewarded load sets ignorePremium. Until
 * InitializationListener2 sets sdkReady, each load only raises a pending flag, which that listener
 * later replays. Each load sets its loading flag and reports to one shared listener. The listener
 * stores the loaded ad, or clears the flag and posts delayed retries on handler. Show methods
 * present the stored ad, and FullScreenContentListener nulls it again so the next load can start.
 */
package ads

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Process
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import app.sticker.MultiCallback
import config.AppConfig
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import app.holder.TaggedHolder
import app.media.MediaUtils
import java.util.ArrayList

class AdController(activity: Activity, holder: TaggedHolder?) :
    BannerController(activity, holder) {

    var bannerAd: AdView? = null
    var interstitialAd: InterstitialAd? = null
    var rewardedAd: RewardedAd? = null
    val adRequest: AdRequest = AdRequest.Builder().build()
    /**
     * Listeners are created once and shared by every request, so resumeBanner can reattach the
     * same banner listener.
     */
    internal val bannerListener = BannerAdListener(this)
    internal val interstitialListener = InterstitialLoadListener(this)
    internal val rewardedListener = RewardedLoadListener(this)

    override fun destroy() {
        interstitialLoading = false
        rewardedLoading = false
        bannerLoading = false
        ignorePremium = false
        rewardEarned = false
        // With holder null, listener callbacks that still arrive skip their holder and scheduler
        // calls.
        holder = null
        bannerAd?.pause()
        bannerAd?.destroy()
        bannerAd?.removeAllViews()
        bannerAd = null
        interstitialAd = null
        rewardedAd = null
        // Pending delayed retries are removed so they cannot reload ads after destroy.
        handler.removeCallbacks(bannerRetry)
        handler.removeCallbacks(interstitialRetry)
    }

    override fun initialize() {
        initializeSdk()
    }

    override fun initializeSdk() {
        // getAndSet returns the previous value, so only the first call gets past this line.
        if (initStarted.getAndSet(true)) return
        activityRef.get()?.let { activity ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    val isRussian = MediaUtils.isRussianLocale
                    val myPid = Process.myPid()
                    var processName: String? = null
                    for (processInfo in (activity.getSystemService(Context.ACTIVITY_SERVICE)
                            as ActivityManager).runningAppProcesses) {
                        if (processInfo.pid == myPid) {
                            processName = processInfo.processName
                            break
                        }
                    }
                    // WebView data directories must differ between processes
                    if (activity.packageName != processName) {
                        WebView.setDataDirectorySuffix("$processName.webview")
                    }
                } catch (e: Exception) {
                    e.message
                }
            }
        }
        activityRef.get()?.let { activity ->
            try {
                MobileAds.initialize(activity, InitializationListener2(this))
                MobileAds.setRequestConfiguration(
                    RequestConfiguration.Builder().setTestDeviceIds(ArrayList()).build()
                )
            } catch (e: Exception) {
                sdkReady = false
                e.message
                handler.postDelayed(initRetry, 3000)
            }
        }
    }

    /**
     * An ad counts as ready while one is stored; a successful load stores it, and showing, failing
     * to show or dismissal clear it.
     */
    override fun isInterstitialReady(): Boolean = interstitialAd != null

    override fun isRewardedReady(): Boolean = rewardedAd != null

    override fun loadBanner() {
        val activity = activityRef.get() ?: return
        if (AppConfig.getInstance().isPremium) return
        // Before the SDK is ready the request is remembered, not dropped; InitializationListener2
        // calls loadBanner again.
        if (!sdkReady) {
            pendingBanner = true
            return
        }
        if (bannerLoading) return
        bannerAd?.let { it.destroy(); it.removeAllViews() }
        bannerAd = null
        // The screen width is converted to dp for the adaptive size, e.g. 1080 px at density 2.75
        // gives 392 dp; the block yields null only when the activity is gone.
        val adWidth = activityRef.get()?.let { a ->
            val metrics = Resources.getSystem().displayMetrics
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                a, (metrics.widthPixels / metrics.density).toInt()
            )
        } ?: return
        // The new banner starts loading at once but reaches the screen only when
        // BannerAdListener.onAdLoaded passes it to the holder.
        bannerAd = AdView(activity).apply {
            setAdSize(adWidth)
            adUnitId = "YOUR_BANNER_AD_UNIT_ID"
            setAdListener(bannerListener)
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER }
            loadAd(adRequest)
        }
        bannerLoading = true
    }

    override fun loadInterstitial() {
        val activity = activityRef.get() ?: return
        if (AppConfig.getInstance().isPremium) return
        if (!sdkReady) {
            pendingInterstitial = true
            return
        }
        // At most one interstitial request or stored interstitial exists at a time.
        if (interstitialLoading || interstitialAd != null) return
        interstitialLoading = true
        InterstitialAd.load(activity,
            "YOUR_INTERSTITIAL_AD_UNIT_ID",
            adRequest, interstitialListener)
    }

    override fun loadRewarded(ignorePremium: Boolean) {
        val activity = activityRef.get() ?: return
        // ignorePremium is stored before any check so a deferred replay and showRewarded use the
        // same choice.
        this.ignorePremium = ignorePremium
        if (!ignorePremium && AppConfig.getInstance().isPremium) return
        if (!sdkReady) {
            pendingRewarded = true
            return
        }
        if (rewardedLoading || rewardedAd != null) return
        rewardedLoading = true
        // A new load resets rewardEarned so a reward from an earlier ad is not counted again.
        rewardEarned = false
        RewardedAd.load(activity, "YOUR_REWARDED_AD_UNIT_ID",
            adRequest, rewardedListener)
    }

    override fun pauseBanner() {
        bannerAd?.pause()
    }

    /**
     * Reloads the existing AdView rather than building a new one; RunnableDispatcher kind 0 calls
     * it, and with no banner it does nothing.
     */
    override fun refreshBanner() {
        val activity = activityRef.get() ?: return
        if (bannerAd == null || AppConfig.getInstance().isPremium) return
        bannerAd!!.loadAd(adRequest)
        bannerLoading = true
    }

    override fun retryInterstitial() {
        if (activityRef.get() == null || AppConfig.getInstance().isPremium) return
        loadInterstitial()
    }

    override fun resumeBanner() {
        bannerAd?.resume()
        bannerAd?.setAdListener(bannerListener)
        // A reward still flagged at resume triggers one scheduler retry, and clearing the flag
        // keeps the rewarded dismissal callback from retrying again.
        if (rewardEarned) {
            holder?.let { it.scheduler.retryRewarded(true) }
            rewardEarned = false
        }
    }

    override fun showInterstitial() {
        val activity = activityRef.get() ?: return
        if (interstitialAd == null || AppConfig.getInstance().isPremium) return
        interstitialAd?.show(activity)
    }

    override fun showRewarded() {
        val activity = activityRef.get() ?: return
        val ad = rewardedAd ?: return
        // A premium user sees the rewarded ad only when loadRewarded set ignorePremium;
        // MultiCallback is passed as the reward listener.
        if (ignorePremium || !AppConfig.getInstance().isPremium) ad.show(activity, MultiCallback(10, this))
    }
}
