/*
 * Wraps the older ViewPager, created with the host's context, in a FrameLayout. Callers reach the
 * pager through getViewPager to give it an adapter and pages.
 */
package app.widget;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/** A tabs view that shows its pages in a ViewPager. */
public class ViewPagerHostView extends FrameLayout {
    private final ViewPager viewPager;

    public ViewPagerHostView(Context context) {
        super(context);
        viewPager = new ViewPager(context);
        addView(viewPager);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
