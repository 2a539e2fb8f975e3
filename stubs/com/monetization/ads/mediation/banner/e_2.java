// Stand-in for the Yandex Mobile Ads SDK's banner impression report under the shrunk name the
// code uses (e_2.b): the banner counts as shown.
package com.monetization.ads.mediation.banner;

public final class e_2 {
    private e_2() {
    }

    public static void b(d_2 banner) {
        banner.shown = true;
    }
}
