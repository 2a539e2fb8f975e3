// Stand-in for lifecycle 2.5's SavedStateHandleSupport.getSavedStateHandlesVM, under the shrunk
// name the code calls (L_2.f); lifecycle 2.3.1, the newest that aapt 1 can read, lacks it.
package androidx.lifecycle;

public final class L_2 {
    private L_2() {
    }

    /** The owner's view model that keeps its saved-state handles, made on first use. */
    public static Object f(ViewModelStoreOwner owner) {
        return new ViewModelProvider(owner, K_2.f).get("androidx.lifecycle.internal.SavedStateHandlesVM", K_2.Handles.class);
    }
}
