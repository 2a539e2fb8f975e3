// Stand-in for Material's CarouselLayoutManager (Material 1.3.0, the newest that aapt 1 reads,
// has no carousel): z0() lays the carousel out again.
package com.google.android.material.carousel;

import androidx.recyclerview.widget.RecyclerView;

/**
 * With no onLayoutChildren, this stub places no items, unlike Material's carousel.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    public void z0() {
        requestLayout();
    }
}
