/*
 * A single-method callback that the sticker picker calls with the tapped sticker's asset path.
 */
package listener;

/**
 * Hears a tap on a sticker of the sticker picker; path is the sticker's asset path.
 */
public interface StickerPickerListener {
    void onStickerSelected(String path);
}
