/*
 * One observer class serves both of the editor's LiveData streams, and kind chooses the handler
 * the value goes to.
 */
package editor;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

import albetra.image_editor.widget.image_editor.ImageEditor;

/**
 * Hands the editor's LiveData changes to it: kind 0 the picture, 1 the frame.
 */
public final class ObserverCallback implements Observer<Object> {
    public final ImageEditor editor;
    public final int kind;

    public ObserverCallback(ImageEditor editor, int kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            ImageEditor.onResultBitmapChanged(editor, (Bitmap) value);
        } else {
            ImageEditor.onResultFrameChanged(editor, (Integer) value);
        }
    }
}
