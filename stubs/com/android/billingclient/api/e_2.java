package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's BillingFlowParams, under the shrunk name the code uses (see b_2).
 * The stand-in flow sells nothing, so it reads nothing from the parameters.
 */
public final class e_2 {
}
