package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's ProductDetailsResponseListener, under the shrunk name the code uses (see b_2). */
public interface l_2 {
    void onProductDetailsResponse(f result, List<k_2> details);
}
