// Stand-in for ProcessLifecycleOwner under the shrunk name the code uses (F_2): b the started and
// c the resumed activity counts, d whether ON_PAUSE went out, e whether ON_STOP did, g its
// registry. The served class keeps these private.
package androidx.lifecycle;

import androidx.annotation.NonNull;

public final class F_2 implements LifecycleOwner {
    public int b;
    public int c;
    public boolean d = true;
    public boolean e = true;
    public final LifecycleRegistry g = new LifecycleRegistry(this);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return g;
    }
}
