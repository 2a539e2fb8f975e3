/*
 * Keeps the view whose context is used to show a message.
 */
package editor;

import android.view.View;

/** A view holder whose view gives the context of the message it shows (TaskRunnable 1). */
public class Holder {
    public final View view;

    public Holder(View view) {
        this.view = view;
    }
}
