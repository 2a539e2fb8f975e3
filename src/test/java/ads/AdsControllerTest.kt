/*
 * Robolectric tests of the ads controller in MainActivity. The first test checks that the AdMob
 * banner is placed in the ad area and is replaced by the Yandex banner after an internal load
 * error. The second checks that a rewarded ad requested before initialize is ready afterwards.
 */
package ads

import albetra.core.activity.MainActivity
import android.os.Looper
import android.widget.LinearLayout
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.yandex.mobile.ads.banner.BannerAdView
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsControllerTest {
    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs work posted to the main looper, so the ad views are in place before the tests read
        // them.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun theBannerFillsTheAdAreaAndYandexTakesOverOnAdMobsInternalError() {
        val activity = start()
        val area = activity.binding!!.second as LinearLayout
        val admob = activity.adsController.banner as AdController
        // The banner is expected as the last child of the area.
        assertTrue(area.getChildAt(area.childCount - 1) is AdView)

        // Calls the listener directly with error code 0 and an internal-error message, as if AdMob
        // had failed.
        admob.bannerListener.onAdFailedToLoad(LoadAdError(0, "Internal error"))
        shadowOf(Looper.getMainLooper()).idle()
        val yandex = activity.adsController.banner as InterstitialBanner
        // Exactly one banner view of either kind is left, and it is the Yandex one, so the AdMob
        // view has gone.
        assertEquals(listOf(yandex.bannerAd), (0 until area.childCount).map { area.getChildAt(it) }.filter { it is AdView || it is BannerAdView })
    }

    @Test
    fun aPremiumUsersRewardedAdAskedForBeforeTheSdkIsReadyLoadsOnceItIs() {
        val activity = start()
        AppConfig.getInstance().isPremium = true
        val admob = AdController(activity, null)
        // The request comes before initialize, so it has to be kept until the SDK is ready.
        admob.loadRewarded(true)
        admob.initialize()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(admob.isRewardedReady())
    }
}
