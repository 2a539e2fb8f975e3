// Stand-in for kotlinx.serialization's context-aware descriptor (shrunk name M5.b_2).
package M5;

import kotlin.reflect.KClass;

/** A descriptor tied to the class whose serializer is looked up at run time. */
public final class b_2 implements g_2 {
    public final g_2 original;
    public final KClass<?> kClass;

    public b_2(g_2 original, KClass<?> kClass) {
        this.original = original;
        this.kClass = kClass;
    }
}
