/*
 * Maps a view's visibility and alpha to one of three state codes.
 */
package app.crypto;

import android.view.View;

public final class ViewStates {
    private ViewStates() {
    }

    /** The visibility state of a view: 2 visible, 3 gone, 4 invisible or fully transparent. */
    public static int stateOf(View view) {
        // This is checked first, so a visible view with alpha 0 counts as invisible; GONE falls
        // through to 3 below.
        if (view.getAlpha() == 0.0f && view.getVisibility() == View.VISIBLE) {
            return 4;
        }
        switch (view.getVisibility()) {
            case View.VISIBLE:
                return 2;
            case View.INVISIBLE:
                return 4;
            default:
                return 3;
        }
    }
}
