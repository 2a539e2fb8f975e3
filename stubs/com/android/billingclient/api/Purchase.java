package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing's Purchase, with the shrunk members the code uses (see b_2): a is the
 * purchase's JSON as the store signed it, b the signature, c the parsed JSON. Two purchases are
 * equal when their JSON and signature are.
 */
public final class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String json, String signature) throws JSONException {
        a = json;
        b = signature;
        c = new JSONObject(json);
    }

    /** The purchased product ids ("productIds"). */
    public List<String> a() {
        List<String> products = new ArrayList<>();
        // Only the productIds array counts here; Play Billing falls back to a single productId
        // field.
        JSONArray ids = c.optJSONArray("productIds");
        for (int index = 0; ids != null && index < ids.length(); index++) {
            products.add(ids.optString(index));
        }
        return products;
    }

    /** The purchase token, or null when the JSON has none. */
    public String b() {
        return c.optString("purchaseToken", null);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Purchase && a.equals(((Purchase) other).a) && b.equals(((Purchase) other).b);
    }

    @Override
    public int hashCode() {
        return a.hashCode() * 31 + b.hashCode();
    }
}
