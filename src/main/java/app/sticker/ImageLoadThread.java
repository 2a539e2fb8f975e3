package app.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import albetra.image_editor.widget.image_editor.ImageEditor;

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
            Bitmap bitmap = BitmapFactory.decodeFile(editor.pendingPath);
            if (bitmap != null && !isInterrupted()) {
                editor.runOnActivity(() -> editor.holder.bitmapLiveData.setValue(bitmap));
            }
        } catch (OutOfMemoryError e) {
            editor.runOnActivity(new ImageEditorTask(editor, 9));
        } finally {
            editor.holder.processing = false;
        }
    }
}
