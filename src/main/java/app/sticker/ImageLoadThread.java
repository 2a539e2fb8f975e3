/*
 * Decodes the file at editor.pendingPath off the main thread, then on the main thread publishes
 * the bitmap and refreshes the filter strip; holder.processing is true while run executes and is
 * cleared however it ends.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import albetra.image_editor.widget.ImageEditorSettings;
import albetra.image_editor.widget.filter_picker.FilterPicker;
import albetra.image_editor.widget.image_editor.ImageEditor;

import app.editor.ui.GalleryCallbacks;

import bindings.EditorBinding;

/**
 * Kind 0 reads the gallery image the editor was opened on (editor.pendingPath) and makes it the
 * editor's picture. Memory running out is told the user (ImageEditorTask 9).
 */
public final class ImageLoadThread extends Thread {
    public final ImageEditor editor;
    public final int kind;

    public ImageLoadThread(ImageEditor editor, int kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public void run() {
        editor.holder.processing = true;
        try {
            // decodeFile returns null for a missing or unreadable file, and then nothing is
            // published.
            Bitmap bitmap = BitmapFactory.decodeFile(editor.pendingPath);
            // An interrupted thread drops its result even when decoding worked, so a cancelled
            // load does not replace the picture.
            if (bitmap != null && !isInterrupted()) {
                editor.runOnActivity(() -> {
                    // LiveData.setValue has to run on the main thread, which is why this is posted
                    // through runOnActivity.
                    editor.holder.bitmapLiveData.setValue(bitmap);
                    // The filter strip was bound before the picture came: its thumbnails load now.
                    GalleryCallbacks callbacks = editor.callbacks;
                    // With no gallery callbacks the picture is still set; only the filter strip is
                    // not refreshed.
                    if (callbacks != null) {
                        ((FilterPicker) ((ImageEditorSettings) ((EditorBinding) callbacks.activity.binding.third).e).binding.filterPicker).adapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (OutOfMemoryError e) {
            // Only OutOfMemoryError is caught here; its Toast runs on the main thread through
            // ImageEditorTask.
            editor.runOnActivity(new ImageEditorTask(editor, 9));
        } finally {
            // Cleared on every exit, but possibly before the posted bitmap update has run.
            editor.holder.processing = false;
        }
    }
}
