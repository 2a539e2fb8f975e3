/*
 * Reads the result from the view of the mode being left: kind 0 uses the PictureView, and any
 * other kind uses the crop view found by its tag. A non-null result replaces the picture in the
 * view model and marks unsaved edits. A null result leaves the picture as it is, and the mode is
 * left in both cases.
 */
package editor;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import albetra.image_editor.widget.image_editor.ImageEditor;

import ui.CropView;

/**
 * Makes an accepted edit the editor's picture, kind 0 the filter preview's picture, kind 1 the crop
 * view's cropped picture, then leaves that mode (running callback in place of the return to
 * DEFAULT).
 */
public final class ResultRunnable implements Runnable {
    public final ImageEditor editor;
    public final Runnable callback;
    public final int kind;

    public ResultRunnable(ImageEditor editor, Runnable callback, int kind) {
        this.editor = editor;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        Bitmap result;
        if (kind == 0) {
            PictureView pictureView = ImageEditor.pictureViewOf(editor);
            result = pictureView == null ? null : pictureView.getBitmap();
        } else {
            // Found by tag, so the crop view must sit under root with the tag TAG_CROP_VIEW,
            // otherwise result is null.
            CropView cropView = ((FrameLayout) editor.binding.root).findViewWithTag("TAG_CROP_VIEW");
            result = cropView == null ? null : cropView.getCroppedImage();
        }
        if (result != null) {
            // setValue needs the main thread, so this runnable must run there.
            editor.holder.bitmapLiveData.setValue(result);
            editor.hasEdits = true;
        }
        if (kind == 0) {
            editor.exitFilters(callback);
        } else {
            editor.showEditor(callback);
        }
    }
}
