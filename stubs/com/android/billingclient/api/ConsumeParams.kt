package com.android.billingclient.api

/** Stand-in for Play Billing's ConsumeParams: the token that q_2 consumes (see b_2). */
interface ConsumeParams {
    val purchaseToken: String?
}
