/*
 * Writes the editor's main bitmap as a PNG to pendingPath on a worker thread with the busy flag
 * raised, then posts a toast with the outcome to the activity. An IOException, a null bitmap or a
 * null path all count as not saved, and then hasEdits stays as it was.
 */
package editor;

import android.graphics.Bitmap;
import android.widget.Toast;

import albetra.image_editor.R;
import albetra.image_editor.widget.image_editor.ImageEditor;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Kind 1 saves the edited picture, its frame on, over the gallery image it was opened from
 * (editor.pendingPath), then marks the editor unchanged.
 */
public final class SaveThread extends Thread {
    public final ImageEditor editor;
    public final int kind;

    public SaveThread(ImageEditor editor, int kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public void run() {
        editor.holder.processing = true;
        boolean saved = false;
        try {
            Bitmap bitmap = editor.getMainBitmap();
            if (bitmap != null && editor.pendingPath != null) {
                try (FileOutputStream out = new FileOutputStream(editor.pendingPath)) {
                    // compress returns false when encoding fails; the quality of 100 is ignored
                    // for PNG, which is lossless.
                    saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException ignored) {
                    // reported below as not saved
                }
            }
        } finally {
            editor.holder.processing = false;
        }
        // Copied into an effectively final local so the lambda can capture it.
        boolean done = saved;
        editor.runOnActivity(() -> {
            if (done) {
                editor.hasEdits = false;
            }
            Toast.makeText(editor.getContext(), done ? R.string.editor_saved : R.string.editor_save_error, Toast.LENGTH_SHORT).show();
        });
    }
}
