/*
 * Composes the bitmap and the frame with DisplayUtils on its own thread, then posts the result to
 * the image view on the activity. Only the interrupt check stops a superseded thread, and its
 * compose still runs to the end.
 */
package editor;

import android.content.Context;
import android.graphics.Bitmap;

import albetra.image_editor.widget.image_editor.ImageEditor;
import albetra.image_editor.widget.image_editor.ImageViewTouch;

import app.display.DisplayUtils;

/**
 * Puts the editor's picture with its frame on, composed off the main thread, in the editor's image
 * view. A thread interrupted by a newer one shows nothing.
 */
public final class FrameComposeThread extends Thread {
    public final ImageEditor editor;
    public final Context context;
    public final Bitmap bitmap;
    public final Integer frame;

    public FrameComposeThread(ImageEditor editor, Context context, Bitmap bitmap, Integer frame) {
        this.editor = editor;
        this.context = context;
        this.bitmap = bitmap;
        this.frame = frame;
    }

    @Override
    public void run() {
        Bitmap composed = DisplayUtils.composeBitmap(context, bitmap, frame);
        if (!isInterrupted()) {
            // Views may only be touched on the main thread, so the finished bitmap is handed over
            // through runOnActivity.
            editor.runOnActivity(() -> ((ImageViewTouch) editor.binding.imageView).setImageBitmap(composed));
        }
    }
}
