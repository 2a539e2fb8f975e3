package image.loader;

import androidx.appcompat.app.P_2;

import app.executor.TaskExecutor;

import android.view.View;

import cache.BitmapCache;

import java.lang.ref.WeakReference;

public final class PendingImage {
    public WeakReference<View> contextRef;
    public final P_2 handler;
    public boolean cancelled = false;
    public int height = 0;
    public int width = 0;
    public BitmapCache cache;
    public boolean finished;
    public String path;


    /**
     * The executor argument is not stored; only the handler is kept.
     */
    public PendingImage(TaskExecutor executor, P_2 handler) {
        this.handler = handler;
    }
}
