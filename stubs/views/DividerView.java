// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package views;

import android.content.Context;
import android.view.View;

/** A divider line of bound content: its colour fills it, and it runs across or down. */
public class DividerView extends View {
    public boolean horizontal = true;

    public DividerView(Context context) {
        super(context);
    }

    public void setDividerColor(int color) {
        setBackgroundColor(color);
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
        requestLayout();
    }
}
