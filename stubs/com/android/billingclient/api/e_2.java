package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing's BillingFlowParams, under the shrunk name the code uses (see b_2):
 * a holds the products of the flow. The stand-in flow sells nothing, so it reads none of them.
 */
public final class e_2 {
    public final List<?> a;

    public e_2(List<?> products) {
        a = products;
    }
}
