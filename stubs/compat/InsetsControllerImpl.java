// Stand-in for an AndroidX core compat piece (content info, input content, insets) that the served core 1.6.0 keeps private or lacks.
package compat;

import android.view.View;
import android.view.WindowInsetsController;

/** The window insets controller of a view (AndroidX WindowInsetsControllerCompat, API 30+). */
public final class InsetsControllerImpl {
    public final int kind;
    public View view;
    public WindowInsetsController controller;

    public InsetsControllerImpl(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }
}
