package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's PurchasesResponseListener, the listener of b_2.d (see b_2). */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(f result, List<Purchase> purchases);
}
