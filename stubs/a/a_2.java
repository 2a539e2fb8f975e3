// Stand-in for kotlinx.serialization's descriptor builder (shrunk name a.a_2): buildSerialDescriptor.
package a;

import M5.g_2;
import M5.h;
import kotlin.jvm.functions.Function1;

public final class a_2 {
    private a_2() {
    }

    /** Builds a descriptor: the builder adds its elements. */
    public static h z(String serialName, Object kind, g_2[] typeParameters, Function1<Object, ?> builder) {
        // Blank names pass here; kotlinx.serialization rejects them.
        h descriptor = new h(serialName, kind, typeParameters);
        builder.invoke(descriptor);
        return descriptor;
    }
}
