/*
 * A single-method callback given the number of the tapped frame.
 */
package frames;

/**
 * Hears a tap on a frame of the frames picker (FramesPicker.EditorFrame, 1 to 12).
 */
public interface FramesPickerListener {
    void onFrameSelected(int frame);
}
