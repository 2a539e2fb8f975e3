/*
 * Passes callbacks from the filter settings and the sticker picker on to the image editor held in
 * the shared ImageEditorSettings. Both methods read the settings' listener holder first and return
 * quietly while it is null.
 */
package editor.listeners;

import albetra.image_editor.widget.ImageEditorSettings;
import albetra.image_editor.widget.image_editor.ImageEditor;

import app.holder.TaggedHolder;
import listener.StickerPickerListener;
import albetra.image_editor.widget.sticker_picker.StickerPicker;

public final class EditorRefreshHandler implements RefreshCallback, StickerPickerListener {

    public final ImageEditorSettings settings;

    public EditorRefreshHandler(ImageEditorSettings settings) {
        this.settings = settings;
    }

    /**
     * Restarts the editor's filter preview; the seek listeners and the filter settings reset call
     * this after changing filter values.
     */
    @Override
    public void refresh() {
        EditorHolder holder = settings.listener;
        if (holder == null) return;

        TaggedHolder tagged = (TaggedHolder) holder;
        ((ImageEditor) tagged.delegate).startFilterPreview();
    }

    /**
     * A sticker of a bought pack goes onto the picture; one of a pack not bought opens the store.
     */
    @Override
    public void onStickerSelected(String path) {
        EditorHolder holder = settings.listener;
        if (holder == null) return;

        TaggedHolder tagged = (TaggedHolder) holder;
        // Whether the sticker can be placed depends on the picker's pack adapter, not on the
        // sticker path passed in.
        if (((StickerPicker) settings.binding.stickerPicker).packAdapter.available) {
            ImageEditor.addSticker((ImageEditor) tagged.delegate, path);
        } else {
            tagged.openStoreScreen();
        }
    }
}
