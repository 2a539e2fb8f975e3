/*
 * Records on the manager which query kind has answered, then hands over its purchases as a new
 * mutable list. processPurchases can change that copy without touching the store's list.
 */
package billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.f

/** The answer to a purchases query (kind 0 in-app, 1 subscriptions): its purchases are processed. */
class PurchasesQueryListener(private val manager: BillingManager, private val kind: Int) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(result: f, purchases: List<Purchase>) {
        // A failed query leaves its flag down, so nothing is revoked on a store that did not answer.
        if (result.a != 0) return
        // Any kind other than 0 counts as subscriptions.
        if (kind == 0) manager.inAppQueried = true else manager.subsQueried = true
        manager.processPurchases(purchases.toMutableList())
    }
}
