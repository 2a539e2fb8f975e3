/*
 * Queues drawable ids in a shared synchronized list and gives the decoding to a ThumbnailTask on
 * the executor. That task drains the list and posts each result back through the main-thread
 * poster. Width, height and callback are plain fields, read when each decode runs and when each
 * post is delivered. A later load call therefore resizes and redirects drawables still queued from
 * an earlier one.
 */
package image.loader;

import android.content.Context;

import app.threading.MainThreadPoster;

import app.executor.TaskExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Decodes drawables (a screen's background, a row's thumbnail, a set of icons) scaled down to
 * width x height off the main thread and hands each to the callback, an
 * imageloading.ImageLoadCallback. Clearing pending and the callback stops a load.
 */
public final class ThumbnailLoader {
    public final Context context;
    public final TaskExecutor executor;
    public final MainThreadPoster handler;
    public Object callback;
    public final List<Integer> pending = Collections.synchronizedList(new ArrayList<>());
    public int width;
    public int height;
    public int[] icons = new int[0];

    public ThumbnailLoader(Context context, TaskExecutor executor, MainThreadPoster handler) {
        // Keeps the application context, so no screen's context is held for as long as tasks run.
        this.context = context.getApplicationContext();
        this.executor = executor;
        this.handler = handler;
    }

    public void load(int resId, int width, int height, Object callback) {
        this.width = width;
        this.height = height;
        this.callback = callback;
        // The id is queued before the task starts, so the task finds it. Several tasks may drain
        // the same list, and each id is taken only once.
        pending.add(resId);
        // A caller with nothing to show yet (the editor's filters before an image) passes no executor.
        if (executor != null) {
            executor.execute(new ThumbnailTask(this, 0));
        }
    }
}
