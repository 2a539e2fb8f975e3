package com.google.android.gms.internal.play_billing;

import android.util.Log;

/**
 * Stand-in for the Play Billing library's internal logger, under the shrunk name the code calls
 * (part of the billing stand-in, see com.android.billingclient.api.b_2): f logs a warning.
 */
public final class o_2 {
    private o_2() {
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
