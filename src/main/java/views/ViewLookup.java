/*
 * Searches the children of an inflated root for an id, depth first and in child order.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds a view of an inflated layout by id among the root's children and their descendants.
 */
public final class ViewLookup {
    private ViewLookup() {
    }

    /** Null when the root has no children or none of them holds the id. */
    public static View findChildViewById(int id, View rootView) {
        // A root that is not a ViewGroup has no children to search.
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
            // findViewById also matches the child itself. The first match wins, and the root's own
            // id is never checked.
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
