/*
 * Runs on its own thread. It copies the picture, draws every sticker onto the copy through the
 * inverse of the image view's matrix, then posts to the activity to store the copy and leave
 * sticker mode. The processing flag is raised only while drawing. With no picture, no sticker view
 * or no stickers, nothing is drawn, but sticker mode is still left.
 */
package editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.widget.ImageView;

import albetra.image_editor.model.StickerViewItem;
import albetra.image_editor.widget.image_editor.ImageEditor;

import app.sticker.StickerView;

/**
 * Draws the stickers into the editor's picture, mapping them from the screen onto the picture as
 * the image view shows it, makes that the picture and leaves sticker mode (running callback in
 * place of the return to DEFAULT).
 */
public final class ApplyThread extends Thread {
    public final ImageEditor editor;
    public final Runnable callback;

    public ApplyThread(ImageEditor editor, Runnable callback) {
        this.editor = editor;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap picture = editor.holder.bitmapLiveData.getValue();
        StickerView stickerView = ImageEditor.imageStickerViewOf(editor);
        Bitmap result = null;
        if (picture != null && stickerView != null && !stickerView.viewModel.items.isEmpty()) {
            editor.holder.processing = true;
            try {
                // Canvas draws only into a mutable bitmap, so a mutable ARGB_8888 copy is made and
                // the LiveData's bitmap is left as it was.
                result = picture.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(result);
                Matrix toPicture = new Matrix();
                ((ImageView) editor.binding.imageView).getImageMatrix().invert(toPicture);
                canvas.concat(toPicture);
                for (StickerViewItem item : stickerView.viewModel.items.values()) {
                    // Turned off so the help box is not drawn into the picture.
                    item.showHelpBox = false;
                    item.draw(canvas, editor.getContext(), null, null);
                }
            } finally {
                editor.holder.processing = false;
            }
        }
        Bitmap merged = result;
        // LiveData.setValue and the mode change must run on the main thread, so the result is
        // posted there.
        editor.runOnActivity(() -> {
            if (merged != null) {
                editor.holder.bitmapLiveData.setValue(merged);
                editor.hasEdits = true;
            }
            editor.exitStickers(callback);
        });
    }
}
