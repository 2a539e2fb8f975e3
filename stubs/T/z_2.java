// Stand-in for AndroidX DataStore's single-process data store (shrunk name T.z_2): only the file claim that ProviderThunk uses.
package T;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function0;

/** A data store over one file; i holds the paths of the files that stores have claimed. */
public final class z_2 {
    public static final Object j = new Object();
    public static final Set<String> i = new LinkedHashSet<>();
    /** Gives the store's file. */
    public final Function0<Object> a;

    public z_2(Function0<Object> a) {
        this.a = a;
    }
}
