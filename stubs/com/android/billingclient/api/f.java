package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing library's BillingResult, under the shrunk name the code uses
 * (part of the billing stand-in, see b_2): a is the response code, b the debug message.
 */
public final class f {
    public final int a;
    public final String b;

    public f(int a, String b) {
        this.a = a;
        this.b = b;
    }
}
