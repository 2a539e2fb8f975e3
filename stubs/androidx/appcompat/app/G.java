// Stand-in for AppCompat's AppCompatDelegateImpl under the shrunk name the code uses: the served
// AppCompat keeps the members called here (its window, checkCloseActionMenu) package-private.
package androidx.appcompat.app;

import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;

public class G {
    /** The activity's window. */
    public Window m;

    public G(Window window) {
        m = window;
    }

    /** Closes the action menu: the window's callback is told its panel closed. */
    public void o(MenuBuilder menu) {
        // AppCompat also dismisses popups first and skips destroyed activities.
        Window.Callback callback = m.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
    }
}
