/*
 * Follows the billing manager through the activity's lifecycle, using a Robolectric controller and
 * a main looper idled by hand. The first test checks that the manager connects and queries both
 * purchase kinds. After a recreate, the old client is closed and the old manager's client is null,
 * while the new manager connects its own. The second starts with every unlock set and shows that
 * the store's empty answer clears them all, with no banner added. The third traces the reconnect
 * back-off.
 */
package billing

import albetra.core.activity.MainActivity
import android.os.Looper
import android.widget.LinearLayout
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The billing client's life with the activity, and what the store's answer leaves unlocked. */
@RunWith(RobolectricTestRunner::class)
class BillingJobsTest {
    /**
     * Built but not set up, so a test can change the config before the activity starts.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private val looper = shadowOf(Looper.getMainLooper())

    @Test
    fun theClientConnectsAndQueriesThePurchasesIsClosedOnDestroyAndTheNextStartConnectsItsOwn() {
        val manager = controller.setup().get().billingManager
        looper.idle()
        val client = manager.billingClient
        assertTrue(manager.connected && client.b())
        assertTrue(manager.inAppQueried && manager.subsQueried)

        // recreate destroys this activity and builds a new one with a new manager. The kept
        // references still reach the old manager and client.
        controller.recreate()
        looper.idle()
        assertFalse(client.b())
        assertNull(manager.client)
        val next = controller.get().billingManager
        assertTrue(next !== manager && next.connected && next.billingClient.b())
    }

    @Test
    fun aPremiumStartHasNoBannerAndTheStoresEmptyAnswerTakesBackWhatItDoesNotOwn() {
        val config = AppConfig.getInstance()
        // Set before setup, so the start-up query must take these back when the store reports
        // nothing owned.
        config.isPremium = true
        config.framesUnlocked = true
        config.filtersUnlocked = true
        config.boughtStickerPacks.add("editor_sticker_pack_2")
        val activity = controller.setup().get()
        looper.idle()
        // The banner holder stays empty because premium was on when the screen was built, even
        // though the query then clears premium.
        assertEquals(0, (activity.binding!!.second as LinearLayout).childCount)
        assertFalse(config.isPremium || config.framesUnlocked || config.filtersUnlocked)
        assertTrue(config.boughtStickerPacks.isEmpty())
    }

    @Test
    fun aLostConnectionIsRetriedAfterItsBackOff() {
        val manager = controller.setup().get().billingManager
        looper.idle()
        // The billing library reports that its service went away.
        manager.onBillingServiceDisconnected()
        assertFalse(manager.connected)
        // The first retry waits 1000 ms, so the manager is still disconnected 999 ms later.
        looper.idleFor(Duration.ofMillis(999))
        assertFalse(manager.connected)
        // The next loss would wait twice as long, until a connection succeeds.
        assertEquals(2000L, manager.retryDelayMs)
        // The retry runs at exactly 1000 ms, and the successful connection resets the delay to
        // 1000.
        looper.idleFor(Duration.ofMillis(1))
        assertTrue(manager.connected)
        assertEquals(1000L, manager.retryDelayMs)
    }
}
