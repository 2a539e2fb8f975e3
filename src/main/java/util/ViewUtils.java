/*
 * Key-event and view helpers. Key events go through the AndroidX KeyEventDispatcher, and views are
 * handed to a visitor.
 */
package util;

import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.core.view.KeyEventDispatcher;

import input.KeyEventComponent;

public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Whether the unhandled-key listeners of the view tree took the key event before the
     * hierarchy: from API 28 on the platform offers it to them itself, so nothing is taken here.
     */
    public static boolean dispatchBeforeHierarchy(View root, KeyEvent event) {
        // Always false, so callers always go on to the normal dispatch.
        return false;
    }

    /** Dispatches the key event through the component's default dispatch. */
    public static boolean dispatchKeyEvent(KeyEventComponent component, View root, Window.Callback callback, KeyEvent event) {
        // The method reference stands in for the dispatcher's component, so the component's
        // default dispatch is what the dispatcher calls when it reaches that step.
        return KeyEventDispatcher.dispatchKeyEvent(component::dispatchKeyEventDefault, root, callback, event);
    }

    /** Hands a child that is about to be removed to the visitor that releases it. */
    @SuppressWarnings("unchecked")
    public static void releaseView(Object visitor, View view) {
        ((java.util.function.Consumer<View>) visitor).accept(view);
    }
}
