package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's ConsumeResponseListener, in the one-argument form the code calls
 * (see b_2 and q_2).
 */
public interface ConsumeResponseListener {
    /**
     * Play Billing's listener also receives the purchase token.
     */
    void onConsumeResponse(f result);
}
