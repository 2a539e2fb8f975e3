// Stand-in for the Yandex Mobile Ads SDK's repackaged requirements watcher under the shrunk names
// the code uses (ae1, its listener b_2): the listener hears which requirements are met.
package com.yandex.mobile.ads.impl;

public class ae1 {
    public interface b_2 {
        void a(ae1 watcher, int notMetRequirements);
    }
}
