package albetra.image_editor.widget.frames_picker;

import java.util.ArrayList;

/**
 * The frames the frames picker offers, FramesPicker.EditorFrame values in order.
 */
public final class FrameList extends ArrayList<Integer> {
}
