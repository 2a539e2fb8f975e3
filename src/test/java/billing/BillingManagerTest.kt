/*
 * Checks that a one-time purchase delivered through the billing client unlocks nothing when its
 * signature does not verify. After the looper runs, premium stays off and the manager's purchase
 * list stays empty.
 */
package billing

import albetra.core.activity.MainActivity
import android.os.Looper
import com.android.billingclient.api.Purchase
import config.AppConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    /**
     * The purchase has a product id, a token and acknowledged set, so the refusal below rests on
     * the signature alone.
     */
    private val oneTime = Purchase(
        """{"productIds":["unlimited_one_time"],"purchaseToken":"token","purchaseState":1,"acknowledged":true}""",
        "c2lnbmF0dXJl"
    )

    @Test
    fun aPurchaseWithoutTheStoresSignatureUnlocksNothing() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Idling after addPurchase lets the manager's handling run before the checks.
        activity.billingManager.billingClient.addPurchase(oneTime)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AppConfig.getInstance().isPremium)
        assertTrue(activity.billingManager.purchases.isEmpty())
    }
}
