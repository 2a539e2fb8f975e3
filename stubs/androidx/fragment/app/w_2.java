// Stand-in for a Fragment under the shrunk name the code uses (w_2): e the saved state waiting to
// be handed on, P.g the state store it goes to.
package androidx.fragment.app;

import android.os.Bundle;

public class w_2 {
    public Bundle e;
    public final Host P = new Host();

    public static final class Host {
        public final Store g = new Store();
    }

    public static final class Store {
        public Bundle state;

        public void b(Bundle state) {
            this.state = state;
        }
    }
}
