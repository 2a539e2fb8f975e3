// Stand-in for the Yandex Mobile Ads SDK's repackaged cache writer under the shrunk names the code
// uses (dj, its progress listener a_2): the listener hears the bytes cached so far.
package com.yandex.mobile.ads.impl;

public class dj {
    public interface a_2 {
        void a(long requestLength, long bytesCached, long newBytesCached);
    }
}
