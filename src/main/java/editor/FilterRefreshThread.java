/*
 * Reads the selected filter from the app-wide registry and the editor's working bitmap, and
 * returns early if either is missing. Otherwise it renders off the main thread with the busy flag
 * raised and posts the result as an ImageDisplayTask of kind 3. The finally block clears the flag
 * on every path, including the early return for an unknown filter type.
 */
package editor;

import android.graphics.Bitmap;

import org.opencv.android.Utils;

import albetra.image_editor.widget.image_editor.ImageEditor;

import app.filter.model.FilterValueSet;
import app.filter.registry.FilterRegistry;

import image.loader.ImageDisplayTask;

/**
 * Renders the active CPU filter (a colour chain or an effect) over the editor's picture and shows
 * the result in its preview. A thread interrupted by a newer one shows nothing.
 */
public final class FilterRefreshThread extends Thread {
    public final ImageEditor editor;

    public FilterRefreshThread(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        Object filter = app.filters.FilterRegistry.getInstance(editor.getContext()).selectedFilter;
        Bitmap source = editor.workingBitmap;
        if (source == null || filter == null) {
            return;
        }
        editor.holder.processing = true;
        try {
            Bitmap result;
            if (filter instanceof FilterRegistry) {
                result = ((FilterRegistry) filter).processFilter(source);
            } else if (filter instanceof FilterValueSet) {
                ((FilterValueSet) filter).apply(editor.sourceMat, editor.resultMat);
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(editor.resultMat, result);
            } else {
                return;
            }
            // Checked only after rendering, so a superseded thread still does its work but posts
            // no stale preview.
            if (!isInterrupted()) {
                editor.runOnActivity(new ImageDisplayTask(editor, 3, result));
            }
        } finally {
            editor.holder.processing = false;
        }
    }
}
