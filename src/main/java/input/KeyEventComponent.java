/*
 * Lets an owner pass a key event on to default handling and learn whether it was consumed.
 */
package input;

import android.view.KeyEvent;

/** A component that can hand a key event to its default dispatch. */
public interface KeyEventComponent {
    boolean dispatchKeyEventDefault(KeyEvent event);
}
