// Stand-in for kotlinx.serialization's descriptor implementation (shrunk name M5.h).
package M5;

import java.util.ArrayList;
import java.util.List;

/** A descriptor built from a name, a kind, its elements' names and its type parameters (k). */
public final class h implements g_2 {
    public final String serialName;
    public final Object kind;
    public final List<String> elementNames = new ArrayList<>();
    public final g_2[] k;

    public h(String serialName, Object kind, g_2[] k) {
        this.serialName = serialName;
        this.kind = kind;
        this.k = k;
    }
}
