/*
 * A factory that builds a ClearableViewModel whatever class is asked for; the cast throws
 * ClassCastException unless that class accepts it.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Makes the clearable view model for a view model store. */
public final class SharedHelper implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return modelClass.cast(new ClearableViewModel());
    }
}
