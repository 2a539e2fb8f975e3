package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing's ProductDetails, with the shrunk members the code reads (see b_2):
 * c is the product id, d its type ("inapp" or "subs"), h the subscription offers and a() the
 * one-time offer. The stand-in store lists no products, so only a test makes one.
 */
public final class k_2 {
    public final String c;
    public final String d;
    public final List<Offer> h;
    private final Price oneTime;

    public k_2(String productId, String productType, Price oneTime, List<Offer> offers) {
        c = productId;
        d = productType;
        this.oneTime = oneTime;
        h = offers;
    }

    public Price a() {
        return oneTime;
    }

    /** A price: a is the formatted price, b the amount in micros. */
    public static final class Price {
        public final String a;
        public final long b;

        public Price(String formatted, long micros) {
            a = formatted;
            b = micros;
        }
    }

    /** A subscription offer: a is its token, b its pricing phases. */
    public static final class Offer {
        public final String a;
        public final Phases b;

        public Offer(String token, Phases phases) {
            a = token;
            b = phases;
        }
    }

    /** An offer's pricing phases, in a. */
    public static final class Phases {
        public final List<Price> a;

        public Phases(List<Price> phases) {
            a = phases;
        }
    }
}
