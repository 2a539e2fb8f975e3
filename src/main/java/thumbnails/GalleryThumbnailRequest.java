/*
 * Carries one thumbnail load's inputs, filled field by field after construction, as ProfileScreen
 * does.
 */
package thumbnails;

import android.widget.ImageView;

import app.threading.MainThreadPoster;

import java.lang.ref.WeakReference;

/**
 * One gallery thumbnail to load (app.ui.TaskRunnable 23): the saved image's path and the view it
 * goes into, posted back through the handler unless cancelled.
 */
public final class GalleryThumbnailRequest {
    public boolean cancelled;
    public MainThreadPoster handler;
    /**
     * Held weakly, so a pending load does not keep a scrolled-away view alive.
     */
    public WeakReference<ImageView> imageViewRef;
    public String path;
}
