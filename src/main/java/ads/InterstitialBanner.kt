/*
 * Every load first needs a live activity and returns at once for premium users, except a rewarded
 * load asked to ignore premium. Before the SDK is ready a load only sets its pending flag; after
 * that a loading flag, and for full-screen ads a held ad, stops a second request. The ready checks
 * are non-null tests on the held ads, and destroy detaches listeners, drops the holder and cancels
 * queued retries so nothing calls back into a closed screen.
 */
package ads

import android.app.Activity
import app.holder.TaggedHolder
import app.sticker.MultiCallback
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import config.AppConfig

/**
 * Yandex Mobile Ads implementation of BannerController, which takes over when AdMob reports its
 * internal error. The same guards as AdController's: premium, SDK readiness (pending flags that
 * MultiCallback replays once Yandex is initialised), and one load at a time per format.
 */
class InterstitialBanner(activity: Activity, holder: TaggedHolder?) : BannerController(activity, holder) {
    var bannerAd: BannerAdView? = null
    var interstitialAd: InterstitialAd? = null
    var rewardedAd: RewardedAd? = null
    internal val interstitialEventListener = YandexFullScreenListener(this)
    internal val rewardedEventListener = YandexBannerListener(this, 1)
    /**
     * One request reused by every banner load and refresh.
     */
    private val request = AdRequest.Builder().build()

    override fun destroy() {
        // Loading flags are cleared, so afterwards no load counts as in flight; pending flags and
        // sdkReady keep their values.
        interstitialLoading = false
        rewardedLoading = false
        bannerLoading = false
        ignorePremium = false
        rewardEarned = false
        holder = null
        bannerAd?.destroy()
        bannerAd = null
        // Listeners are detached before the ads are dropped, so a late event cannot reach this
        // controller.
        interstitialAd?.setAdEventListener(null)
        interstitialAd = null
        rewardedAd?.setAdEventListener(null)
        rewardedAd = null
        handler.removeCallbacks(bannerRetry)
        handler.removeCallbacks(interstitialRetry)
    }

    override fun initialize() {
        initializeSdk()
    }

    override fun initializeSdk() {
        if (initStarted.getAndSet(true)) return
        val activity = activityRef.get() ?: return
        MobileAds.initialize(activity, MultiCallback(11, this))
    }

    override fun isInterstitialReady(): Boolean = interstitialAd != null

    override fun isRewardedReady(): Boolean = rewardedAd != null

    override fun loadBanner() {
        val activity = activityRef.get() ?: return
        // The premium check comes before the SDK check, so no pending banner is recorded for
        // premium users.
        if (AppConfig.getInstance().isPremium) return
        if (!sdkReady) {
            pendingBanner = true
            return
        }
        if (bannerLoading) return
        // An earlier banner view is destroyed and replaced, so at most one BannerAdView is held.
        bannerAd?.destroy()
        bannerAd = BannerAdView(activity).apply {
            setAdUnitId("demo-banner-yandex")
            setBannerAdEventListener(YandexBannerListener(this@InterstitialBanner, 0))
            loadAd(request)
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
        // A held, unshown interstitial also blocks loading, so retryInterstitial does nothing
        // while one is ready.
        if (interstitialLoading || interstitialAd != null) return
        interstitialLoading = true
        InterstitialAdLoader(activity).apply {
            setAdLoadListener(YandexBannerListener(this@InterstitialBanner, 1))
            loadAd(AdRequestConfiguration.Builder("demo-interstitial-yandex").build())
        }
    }

    override fun loadRewarded(ignorePremium: Boolean) {
        val activity = activityRef.get() ?: return
        // Stored before any check, so showRewarded later uses the value from the latest call even
        // if this load is deferred or skipped.
        this.ignorePremium = ignorePremium
        if (!ignorePremium && AppConfig.getInstance().isPremium) return
        if (!sdkReady) {
            pendingRewarded = true
            return
        }
        if (rewardedLoading || rewardedAd != null) return
        rewardedLoading = true
        // A new rewarded load forgets a reward earned from the previous ad.
        rewardEarned = false
        RewardedAdLoader(activity).apply {
            setAdLoadListener(interstitialEventListener)
            loadAd(AdRequestConfiguration.Builder("demo-rewarded-yandex").build())
        }
    }

    /** A Yandex banner has no paused state. */
    override fun pauseBanner() {}

    /**
     * Reloads into the existing view, so loadBanner must have made one first; there is no SDK or
     * in-flight check here.
     */
    override fun refreshBanner() {
        val banner = bannerAd ?: return
        if (activityRef.get() == null || AppConfig.getInstance().isPremium) return
        banner.loadAd(request)
        bannerLoading = true
    }

    override fun retryInterstitial() {
        if (activityRef.get() == null || AppConfig.getInstance().isPremium) return
        loadInterstitial()
    }

    /** A Yandex banner has no paused state; a reward is granted when its ad is dismissed. */
    override fun resumeBanner() {}

    override fun showInterstitial() {
        val activity = activityRef.get() ?: return
        if (AppConfig.getInstance().isPremium) return
        interstitialAd?.show(activity)
    }

    override fun showRewarded() {
        val activity = activityRef.get() ?: return
        val ad = rewardedAd ?: return
        if (ignorePremium || !AppConfig.getInstance().isPremium) ad.show(activity)
    }
}
