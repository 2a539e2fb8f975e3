package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's QueryProductDetailsParams.Product.Builder, with the shrunk members
 * the code uses (see b_2): b is the product id, c the product type, a() builds the product.
 */
public final class o_2 {
    public String b;
    public String c;

    /** The product asked for: this builder holds both of its values. */
    public Object a() {
        return this;
    }
}
