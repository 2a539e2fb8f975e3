package com.android.billingclient.api;

/** Stand-in for Play Billing's AcknowledgePurchaseResponseListener (see b_2 and q_2). */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(f result);
}
