/*
 * Holds the state of one pending image load: a weak reference to a view, the main-thread poster, a
 * target size, a cache, a path, and cancelled and finished flags.
 */
package image.loader;

import app.threading.MainThreadPoster;

import app.executor.TaskExecutor;

import android.view.View;

import cache.BitmapCache;

import java.lang.ref.WeakReference;

public final class PendingImage {
    public WeakReference<View> contextRef;
    public final MainThreadPoster handler;
    public boolean cancelled = false;
    public int height = 0;
    public int width = 0;
    public BitmapCache cache;
    public boolean finished;
    public String path;


    public PendingImage(TaskExecutor executor, MainThreadPoster handler) {
        this.handler = handler;
    }
}
