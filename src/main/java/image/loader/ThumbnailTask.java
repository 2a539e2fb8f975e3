/*
 * Drains a loader's pending list on a worker thread, decoding one drawable at a time. Each bitmap,
 * or null, is posted to the main thread as mode 17, and action 1 queues the icons first.
 */
package image.loader;

import android.graphics.Bitmap;

import app.bitmap.BitmapDecoder;

/**
 * The work of a ThumbnailLoader: action 0 decodes its pending drawables, action 1 its icons.
 */
public final class ThumbnailTask implements Runnable {
    public final ThumbnailLoader loader;
    public final int action;

    public ThumbnailTask(ThumbnailLoader loader, int action) {
        this.loader = loader;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 1) {
            for (int icon : loader.icons) {
                loader.pending.add(icon);
            }
        }
        while (true) {
            int resId;
            // The emptiness check and the removal share one lock. That lets several tasks share
            // the list without two taking the same id or one removing from an empty list.
            synchronized (loader.pending) {
                if (loader.pending.isEmpty()) {
                    return;
                }
                resId = loader.pending.remove(0);
            }
            Bitmap bitmap = BitmapDecoder.decodeResource(loader.context.getResources(), resId, loader.width, loader.height);
            loader.handler.post(new ImageDisplayTask(loader, 17, bitmap));
        }
    }
}
