/*
 * A single-method callback in which (-1, -1) stands for no ratio, so both values need checking
 * before they are used as a ratio.
 */
package listeners;

/**
 * Hears the crop selector's ratio: (w, h) for a chosen ratio, (-1, -1) when the choice is cleared.
 */
public interface CropListener {
    void onCropRatioSelected(int ratioWidth, int ratioHeight);
}
