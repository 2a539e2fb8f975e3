package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's PurchasesUpdatedListener, under the shrunk name the code uses (see b_2). */
public interface n_2 {
    void onPurchasesUpdated(f result, List<Purchase> purchases);
}
