/*
 * Built from a product's k_2 details, the ids it replaces and the launching activity. When the
 * query succeeds, it fills CompositeAdapter, FlowUpdateParams and ProfileListener in turn, then
 * starts the purchase flow on the manager's billingClient. A failed query returns early, so no
 * flow starts.
 */
package billing

import android.app.Activity
import android.util.Log
import app.flow.FlowUpdateParams
import app.shared.CompositeAdapter
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.f
import com.android.billingclient.api.k_2
import screens.ProfileListener

/**
 * The current subscriptions, asked for before a subscription replaces older ones: the flow is
 * launched with the token of the old subscription found among them.
 */
class UpgradePurchasesListener(
    private val manager: BillingManager,
    private val oldSkus: Array<out String>,
    private val details: k_2,
    private val activity: Activity
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(result: f, purchases: List<Purchase>) {
        if (result.a != 0) return
        val product = CompositeAdapter(21)
        product.setProductDetails(details)
        // Uses a from the first entry of h; when h is null or empty, the offer token falls back to
        // "".
        product.offerToken = details.h?.firstOrNull()?.a ?: ""
        val update = FlowUpdateParams(1)
        // Only the first current purchase that names any of oldSkus is replaced. When none is
        // found, the token stays null and enabled becomes false on the next line.
        update.oldPurchaseToken = purchases.firstOrNull { old -> old.a().any { it in oldSkus } }?.b()
        update.enabled = update.oldPurchaseToken != null
        val builder = ProfileListener(21)
        builder.d = update
        builder.c = arrayListOf(product.build())
        val flow = manager.billingClient.e(activity, builder.j())
        // A failed launch is only logged: nothing is retried and the caller is not told.
        if (flow.a != 0) {
            Log.e("BillingManager", "Billing failed: " + flow.b)
        }
    }
}
