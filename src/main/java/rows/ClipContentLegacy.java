package rows;

import android.view.LayoutInflater;
import android.view.View;

import albetra.image_editor.R;

/**
 * One slider row of the filter settings panel: an icon and a seek bar.
 */
public final class ClipContentLegacy {
    public final Object root;
    public final Object icon;
    public final Object seekBar;

    private ClipContentLegacy(View root) {
        this.root = root;
        this.icon = root.findViewById(R.id.slider_icon);
        this.seekBar = root.findViewById(R.id.slider_bar);
    }

    public static ClipContentLegacy inflate(LayoutInflater inflater) {
        return new ClipContentLegacy(inflater.inflate(R.layout.view_filter_slider, null, false));
    }
}
