// Stand-in for Material's SideSheetBehavior (Material 1.3.0 has no side sheet): i its drag
// helper, h its state, r(state) sets the state.
package com.google.android.material.sidesheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;

public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public ViewDragHelper i;
    public int h;

    /**
     * This only stores the state, whereas Material's sheet also moves to it.
     */
    public void r(int state) {
        h = state;
    }
}
