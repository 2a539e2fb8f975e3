/*
 * One instance serves one purchase, for both the consume and the acknowledge answer. It reads the
 * manager's host activity, its purchases list and its two query flags.
 */
package billing

import albetra.core.activity.MainActivity
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.f
import java.util.Locale

/**
 * The store's answer about one purchase: a consumed donation is counted (PREF_DONATE_..._COUNT),
 * an acknowledged purchase is recorded and its entitlements applied.
 */
class PurchaseResponseListener(private val manager: BillingManager, private val purchase: Purchase) :
    ConsumeResponseListener, AcknowledgePurchaseResponseListener {
    override fun onConsumeResponse(result: f) {
        // Any nonzero a stops here, so nothing is counted.
        if (result.a != 0) return
        // With no host or no activity, the count is dropped and not retried.
        val activity = manager.host?.activity ?: return
        for (sku in purchase.a()) {
            // Each product id gets its own counter; ROOT keeps the upper-casing the same in every
            // locale, so donate_5_dollars always gives PREF_DONATE_5_DOLLARS_COUNT.
            MainActivity.incrementCounter(activity, "PREF_" + sku.uppercase(Locale.ROOT) + "_COUNT")
        }
    }

    override fun onAcknowledgePurchaseResponse(result: f) {
        if (result.a != 0) return
        // The contains check keeps a repeated answer from adding the purchase twice.
        if (!manager.purchases.contains(purchase)) {
            manager.purchases.add(purchase)
        }
        // Entitlements are applied only after both query kinds have succeeded
        // (PurchasesQueryListener sets the flags), so they are judged against both lists.
        if (manager.inAppQueried && manager.subsQueried) {
            manager.applyEntitlements()
        }
    }
}
