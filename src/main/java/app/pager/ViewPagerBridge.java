/*
 * Adapts two pager host views to the AvatarRenderer interface, forwarding item count, current item
 * and page changes to the host's inner pager. The constructor that is called fixes mode, and each
 * method casts host by it. Mode 0 reads a RecyclerView adapter, and any other mode reads a
 * PagerAdapter.
 */
package app.pager;

import app.widget.PagerHostView;
import app.widget.ViewPagerHostView;

import app.crypto.AvatarRenderer;

import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @noinspection ALL
 */
public final class ViewPagerBridge extends AvatarRenderer {
    /**
     * mode selects the host type: 0 for a PagerHostView, 1 for a ViewPagerHostView. Every override casts
     * host according to it.
     */
    public final ViewGroup host;
    public final int mode;
    public final DisplayMetrics metrics;

    public ViewPagerBridge(PagerHostView view) {
        this.mode = 0;
        this.host = view;
        // Display metrics are read once here, and getDisplayMetrics returns this same object in
        // every mode.
        this.metrics = view.getResources().getDisplayMetrics();
    }

    public ViewPagerBridge(ViewPagerHostView view) {
        this.mode = 1;
        this.host = view;
        this.metrics = view.getResources().getDisplayMetrics();
    }

    @Override
    public final DisplayMetrics getDisplayMetrics() {
        switch (this.mode) {
            default:
                return this.metrics;
        }
    }

    @Override
    public final int getItemCount() {
        int i2;
        switch (this.mode) {
            case 0:
                RecyclerView.Adapter adapter = ((PagerHostView) this.host).getViewPager().getAdapter();
                // A pager with no adapter counts as zero items, in either mode.
                if (adapter != null) {
                    i2 = adapter.getItemCount();
                } else {
                    i2 = 0;
                }
                return i2;
            default:
                androidx.viewpager.widget.PagerAdapter adapter2 = ((ViewPagerHostView) this.host).getViewPager().getAdapter();
                if (adapter2 != null) {
                    i2 = adapter2.getCount();
                } else {
                    i2 = 0;
                }
                return i2;
        }
    }

    @Override
    public final int getCurrentItem() {
        switch (this.mode) {
            case 0:
                return ((PagerHostView) this.host).getViewPager().getCurrentItem();
            default:
                return ((ViewPagerHostView) this.host).getViewPager().getCurrentItem();
        }
    }

    @Override
    public final void setCurrentItem(int page) {
        switch (this.mode) {
            case 0:
                int count = getItemCount();
                // Pages outside 0 to count minus 1 are ignored, so an empty pager never moves.
                // Mode 0 scrolls smoothly, while mode 1 uses the pager's single-argument call.
                if (page >= 0 && page < count) {
                    ((PagerHostView) this.host).getViewPager().setCurrentItem(page, true);
                    return;
                }
                return;
            default:
                int count2 = getItemCount();
                if (page >= 0 && page < count2) {
                    ((ViewPagerHostView) this.host).getViewPager().setCurrentItem(page);
                    return;
                }
        }
    }
}
