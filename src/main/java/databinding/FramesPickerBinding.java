/*
 * Wraps the single RecyclerView that the frames picker and the sticker picker each use as their
 * list.
 */
package databinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of the frames picker and of the sticker picker.
 */
public final class FramesPickerBinding {
    public final RecyclerView recyclerView;

    public FramesPickerBinding(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
