// Stand-in for kotlinx.serialization's PolymorphicSerializer (shrunk name K5.d_2): its base class.
package K5;

import kotlin.reflect.KClass;

/** The serializer of the subclasses of a base class (a). */
public final class d_2 {
    public final KClass<?> a;

    public d_2(KClass<?> a) {
        this.a = a;
    }
}
