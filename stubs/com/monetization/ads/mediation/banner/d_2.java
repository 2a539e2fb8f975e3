// Stand-in for the Yandex Mobile Ads SDK's mediated banner under the shrunk name the code uses
// (d_2): b(d, view, listener) hands the loaded view to the listener, e_2.b(d) reports it shown.
package com.monetization.ads.mediation.banner;

import android.view.View;

public class d_2 {
    public boolean shown;

    public static void b(d_2 banner, View view, a_2 listener) {
        listener.onLoaded(view);
    }

    public interface a_2 {
        void onLoaded(View view);
    }
}
