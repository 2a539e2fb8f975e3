/*
 * Carries one bitmap compose job from the caller to a worker. start records the paths, target
 * size, sample size and a weak context reference, then submits a BitmapTask with action 0 to the
 * executor. That task reads these fields back, and the cancelled flag decides whether the composed
 * bitmap is handed on.
 */
package image.loader;

import android.content.Context;

import app.threading.MainThreadPoster;

import app.executor.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class BitmapLoadRequest {
    public WeakReference contextRef;
    public int height;
    public final MainThreadPoster handler;
    public int sampleSize;
    public int width;
    public BitmapCallback listener;
    public final ArrayList paths = new ArrayList();
    /** What the worker composes: the paths at start, apart from the queue that a cancel clears. */
    public ArrayList composing;
    public boolean cancelled = false;
    public final TaskExecutor executor;

    public BitmapLoadRequest(TaskExecutor executor, MainThreadPoster handler, BitmapCallback bitmapCallback) {
        this.executor = executor;
        this.handler = handler;
        this.listener = bitmapCallback;
    }

    public final void start(Context context, List list, int width, int height, int sampleSize) {
        this.paths.addAll(list);
        // A separate copy, so the list the worker composes from does not change when paths does.
        this.composing = new ArrayList(this.paths);
        // Weak, so a queued job does not keep the context alive; once the context is collected,
        // the task composes nothing.
        this.contextRef = new WeakReference(context);
        this.width = width;
        this.height = height;
        this.sampleSize = sampleSize;
        BitmapTask firstTask = new BitmapTask(this, 0);
        executor.execute(firstTask);
    }
}
