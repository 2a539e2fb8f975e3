/*
 * Inflates the slider row's layout and keeps its root together with the icon and seek bar found
 * inside it.
 */
package rows;

import android.view.LayoutInflater;
import android.view.View;

import albetra.image_editor.R;

/**
 * One slider row of the filter settings panel: an icon and a seek bar.
 */
public final class SliderRowBinding {
    public final Object root;
    public final Object icon;
    public final Object seekBar;

    private SliderRowBinding(View root) {
        this.root = root;
        this.icon = root.findViewById(R.id.slider_icon);
        this.seekBar = root.findViewById(R.id.slider_bar);
    }

    public static SliderRowBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the row comes back detached, so the caller must
        // add root to a container itself.
        return new SliderRowBinding(inflater.inflate(R.layout.view_filter_slider, null, false));
    }
}
