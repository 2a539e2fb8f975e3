/*
 * A subclass whose only change is a settable purchaseToken, null until assigned.
 */
package app.params

import com.android.billingclient.api.AcknowledgePurchaseParams

/** The purchase to acknowledge, by its token. */
class AcknowledgeParams : AcknowledgePurchaseParams {
    override var purchaseToken: String? = null
}
