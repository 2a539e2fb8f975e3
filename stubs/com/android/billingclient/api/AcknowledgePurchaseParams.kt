package com.android.billingclient.api

/** Stand-in for Play Billing's AcknowledgePurchaseParams: the token that q_2 acknowledges (see b_2). */
interface AcknowledgePurchaseParams {
    val purchaseToken: String?
}
