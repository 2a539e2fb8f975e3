/*
 * A plain mutable holder; mode starts at 0, enabled at false and the token at null.
 */
package app.flow

/** How a purchase flow replaces an earlier subscription: its replacement mode, when enabled. */
class FlowUpdateParams(val kind: Int) {
    var mode = 0
    var enabled = false
    var oldPurchaseToken: String? = null
}
