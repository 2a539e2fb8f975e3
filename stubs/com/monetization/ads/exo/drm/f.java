// Stand-in for the Yandex Mobile Ads SDK's repackaged DRM session listener under the shrunk names
// the code uses (f, its dispatcher entry a_2): b hands the acquired-session state, c an error, to
// the listener.
package com.monetization.ads.exo.drm;

public interface f {
    void onDrmSessionAcquired(int state);

    void onDrmSessionManagerError(Exception error);

    final class a_2 {
        public static void b(a_2 entry, f listener, int state) {
            listener.onDrmSessionAcquired(state);
        }

        public static void c(a_2 entry, f listener, Exception error) {
            listener.onDrmSessionManagerError(error);
        }
    }
}
