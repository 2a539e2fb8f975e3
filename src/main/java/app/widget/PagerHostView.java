/*
 * Wraps a ViewPager2, created with the host's context, in a FrameLayout so it can be placed as a
 * plain view. Callers reach the pager through getViewPager to set its adapter.
 */
package app.widget;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/** A view that shows its pages in a ViewPager2. */
public class PagerHostView extends FrameLayout {
    private final ViewPager2 viewPager;

    public PagerHostView(Context context) {
        super(context);
        viewPager = new ViewPager2(context);
        addView(viewPager);
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }
}
