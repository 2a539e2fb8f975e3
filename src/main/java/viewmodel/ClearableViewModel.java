/*
 * A view model that, when cleared, passes each stored value to ActionParserUtils.consume and then
 * empties the store.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import collection.SparseStore;
import util.ActionParserUtils;

public final class ClearableViewModel extends ViewModel {
    public static final SharedHelper sharedHelper = new SharedHelper();
    public final SparseStore store = new SparseStore();

    @Override
    public final void onCleared() {
        SparseStore store = this.store;
        // Reads the size once, so both loops cover the same slots.
        int size = store.size;
        for (int i = 0; i < size; i++) {
            ActionParserUtils.consume(store.values[i]);
        }
        Object[] objArr = store.values;
        // Nulling each slot drops the references. Resetting the size to 0 then leaves the store
        // empty.
        for (int i = 0; i < size; i++) {
            objArr[i] = null;
        }
        store.size = 0;
    }
}
