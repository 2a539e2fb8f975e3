package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing library's table of fixed results, under the shrunk names the code
 * reads (part of the billing stand-in, see b_2).
 */
public final class y_2 {
    /** SERVICE_DISCONNECTED: the client is not connected. */
    public static final f j = new f(-1, "Service connection is disconnected.");
    /** DEVELOPER_ERROR: the purchase token is empty. */
    public static final f g = new f(5, "Invalid purchase token.");
    /** FEATURE_NOT_SUPPORTED: the store takes no acknowledgements. */
    public static final f b = new f(-2, "Client does not support acknowledging purchases.");

    private y_2() {
    }
}
