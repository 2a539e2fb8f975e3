/*
 * Runs one step of a bitmap load, chosen by action. Action 0, submitted by
 * BitmapLoadRequest.start, posts an action-1 task to the main-thread poster. It then composes the
 * bitmap from the request's saved fields while the context is still reachable, and posts the
 * result as an ImageDisplayTask. Every other action, including the posted action 1, calls the
 * listener's onCancelled when a listener is set.
 */
package image.loader;

import android.content.Context;
import android.graphics.Bitmap;

import app.threading.MainThreadPoster;

import app.media.MediaUtils;

public final class BitmapTask implements Runnable {
    public final BitmapLoadRequest loader;
    public final int action;

    public BitmapTask(BitmapLoadRequest bitmapLoadRequest, int action) {
        this.action = action;
        this.loader = bitmapLoadRequest;
    }

    @Override
    public final void run() {
        BitmapCallback cancel;
        switch (action) {
            case 0:
                BitmapLoadRequest request = this.loader;

                BitmapTask task = new BitmapTask(request, 1);

                MainThreadPoster handler = request.handler;

                // Posted before composing begins, not after it ends.
                handler.post(task);

                Bitmap bitmap = null;

                Context context = (Context) request.contextRef.get();

                // With the context collected, nothing is composed, yet a null bitmap is still
                // posted below, so the display step runs in every case.
                if (context != null) {
                    Bitmap composed = MediaUtils.composeBitmap(
                            context,
                            request.composing,
                            request.sampleSize,
                            request.width,
                            request.height
                    );

                    // a cancelled request delivers no bitmap
                    if (!request.cancelled) {
                        bitmap = composed;
                    }
                }

                // Action 12 on ImageDisplayTask; the bitmap is null when the context was gone or
                // the request was cancelled, and otherwise is whatever composeBitmap returned.
                handler.post(new ImageDisplayTask(request, 12, bitmap));

                return;

            default:
                cancel = this.loader.listener;

                if (cancel != null) {
                    cancel.onCancelled();
                }

                return;
        }
    }
}
