// Stand-in for lifecycle 2.5's initializer of SavedStateHandlesVM, under the shrunk name the code
// uses (K_2.f); lifecycle 2.3.1, the newest that aapt 1 can read, has no such class.
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

import functions.Mapper;

public final class K_2 implements Mapper, ViewModelProvider.Factory {
    public static final K_2 f = new K_2();

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return modelClass.cast(new Handles());
    }

    /** The saved-state handles of one view model store, by key. */
    public static final class Handles extends ViewModel {
        public final Map<String, Object> handles = new LinkedHashMap<>();
    }
}
