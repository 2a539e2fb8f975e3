// Stand-in for the Yandex Mobile Ads SDK's repackaged download manager under the shrunk name the
// code uses (c_2): a(m, watcher, requirements) records which requirements are not met.
package com.monetization.ads.exo.offline;

import com.yandex.mobile.ads.impl.ae1;

public class c_2 {
    public int notMetRequirements;

    public static void a(c_2 manager, ae1 watcher, int notMetRequirements) {
        manager.notMetRequirements = notMetRequirements;
    }
}
