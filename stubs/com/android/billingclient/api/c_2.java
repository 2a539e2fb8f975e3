package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingClientStateListener, under the shrunk name the code uses (see b_2). */
public interface c_2 {
    void onBillingSetupFinished(f result);

    void onBillingServiceDisconnected();
}
