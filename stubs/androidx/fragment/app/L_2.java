// Stand-in for a fragment-manager check under the shrunk name the code uses (L_2): m the entries
// left over, each one a failure.
package androidx.fragment.app;

import java.util.ArrayList;

public final class L_2 {
    public final ArrayList<Object> m = new ArrayList<>();
}
