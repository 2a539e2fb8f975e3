/*
 * Holds one save request's inputs for ImageSaveTask: the target key, the bitmap or parts list, the
 * listener, and the executor and main-thread poster that run the save and report back.
 */
package saver;

import android.content.Context;
import android.graphics.Bitmap;

import app.threading.MainThreadPoster;

import albetra.core.model.ImagePart;
import app.executor.TaskExecutor;
import image.loader.ImageSaveTask;
import image.loader.ImageTaskCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * One save into a gallery slot (imageKey): of the composed parts (ImageSaveTask action 0) or of a
 * bitmap (action 1). The work runs on the executor; the listener hears back on the main thread.
 */
public final class ImageSaver {
    /**
     * Held weakly, so a pending save does not keep the context alive; it may be cleared by the
     * time the work runs.
     */
    public final WeakReference<Context> contextRef;
    public final TaskExecutor executor;
    public final MainThreadPoster handler;
    public ImageTaskCallback listener;
    public int imageKey;
    public Bitmap bitmap;
    public final ArrayList<ImagePart> parts = new ArrayList<>();

    public ImageSaver(Context context, TaskExecutor executor, MainThreadPoster handler) {
        this.contextRef = new WeakReference<>(context);
        this.executor = executor;
        this.handler = handler;
    }

    /** Called on the worker thread: the error reaches the listener on the main thread. */
    public void onFailure() {
        // Action 2 is the failure report, beside actions 0 and 1 for the two kinds of save.
        handler.post(new ImageSaveTask(this, 2));
    }
}
