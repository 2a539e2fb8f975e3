/*
 * Setting this listener makes a view consume its clicks, so taps stop there instead of reaching
 * views beneath it.
 */
package listeners;

import android.view.View;

/** Takes a click and does nothing, so that a screen's background does not pass it to the screens under it. */
public final class NoopClickListener implements View.OnClickListener {
    public final int kind;

    public NoopClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
