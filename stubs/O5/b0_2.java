// Stand-in for kotlinx.serialization's descriptor helpers (shrunk name O5.b0_2): hashCodeImpl.
package O5;

import M5.g_2;
import M5.h;

import java.util.Arrays;

public final class b0_2 {
    private b0_2() {
    }

    /** Hash of a descriptor from its name, type parameters and element names. */
    public static int e(h descriptor, g_2[] typeParameters) {
        int result = descriptor.serialName.hashCode();
        result = 31 * result + Arrays.hashCode(typeParameters);
        return 31 * result + descriptor.elementNames.hashCode();
    }
}
