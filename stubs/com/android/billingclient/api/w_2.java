package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing library's log-event factory, under the shrunk name the code
 * calls (part of the billing stand-in, see b_2). The event is the line b_2.k logs.
 */
public final class w_2 {
    private w_2() {
    }

    public static Object a(int reason, int operation, f result) {
        return "billing event: reason " + reason + ", operation " + operation
                + ", response " + result.a + " " + result.b;
    }
}
