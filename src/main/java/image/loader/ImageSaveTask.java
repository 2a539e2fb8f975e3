/*
 * Saves one image as a PNG for an ImageSaver, chosen by action. Action 0 composes the image from
 * the holder's parts at screen size, while action 1 uses the holder's ready bitmap. Both first
 * post an action-3 task, which calls the listener's onCancelled. They then write to the file from
 * DisplayUtils.createImageFile and post an ImageDisplayTask with action 16 and the file name. Each
 * failure branch in actions 0 and 1 calls holder.onFailure, and action 2 calls the listener's
 * onError.
 */
package image.loader;

import android.content.Context;
import android.graphics.Bitmap;

import app.threading.MainThreadPoster;

import app.media.MediaUtils;

import saver.ImageSaver;

import app.display.DisplayUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ImageSaveTask implements Runnable {
    public final ImageSaver holder;
    public final int action;
    public ImageSaveTask(ImageSaver saveHolder, int action) {
        this.action = action;
        this.holder = saveHolder;
    }


    @Override
    public final void run() {
        switch (action) {
            case 0:
                ImageSaver holder = this.holder;
                // Posted before any work starts, not after it ends.
                ImageSaveTask next = new ImageSaveTask(holder, 3);

                MainThreadPoster handler = (MainThreadPoster) holder.handler;
                handler.post(next);

                Reference contextRef = (WeakReference) holder.contextRef;

                Context context = (Context) contextRef.get();
                // A collected context yields a null bitmap, which falls into the first failure
                // branch below.
                Bitmap bitmap = context == null ? null : MediaUtils.composeBitmap(context,
                        (ArrayList) holder.parts,
                        context.getResources().getConfiguration().orientation,
                        DisplayUtils.screenWidth(),
                        DisplayUtils.screenHeight());

                if (bitmap == null) {
                    holder.onFailure();
                } else if (contextRef.get() == null) {
                    holder.onFailure();
                } else {
                    File file = DisplayUtils.createImageFile((Context) contextRef.get());
                    // A null file is treated as a failure, with nothing written.
                    if (file == null) {
                        holder.onFailure();
                    } else {
                        try (FileOutputStream fOut = new FileOutputStream(file)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                            String imageFile = file.getName();
                            // Only the file name, without its directory, goes to the display step.
                            handler.post(new ImageDisplayTask(holder, 16, imageFile));
                        } catch (IOException e) {
                            holder.onFailure();
                        }
                    }
                }
                return;
            case 1:
                holder = this.holder;

                next = new ImageSaveTask(holder, 3);
                handler = (MainThreadPoster) holder.handler;
                handler.post(next);

                // A recycled bitmap can no longer be compressed, so it is treated like a missing
                // one.
                if (((Bitmap) holder.bitmap) == null || ((Bitmap) holder.bitmap).isRecycled()) {
                    holder.onFailure();
                } else {
                    contextRef = (WeakReference) holder.contextRef;
                    if (contextRef.get() == null) {
                        holder.onFailure();
                    } else {
                        File file = DisplayUtils.createImageFile((Context) contextRef.get());
                        if (file == null) {
                            holder.onFailure();
                        } else {
                            try (FileOutputStream fOut = new FileOutputStream(file)) {
                                ((Bitmap) holder.bitmap).compress(Bitmap.CompressFormat.PNG, 100, fOut);
                                String imageFile = file.getName();
                                handler.post(new ImageDisplayTask(holder, 16, imageFile));
                            } catch (IOException ignored) {
                                holder.onFailure();
                            }
                        }
                    }
                }
                return;
            case 2:
                // With no listener set, both the error action and the default action do nothing.
                ImageTaskCallback callback = (ImageTaskCallback) this.holder.listener;
                if (callback != null) {
                    callback.onError();
                }
                return;
            // Reached by action 3, the task that both save actions post before doing their work.
            default:
                callback = (ImageTaskCallback) this.holder.listener;
                if (callback != null) {
                    callback.onCancelled();
                }
        }
    }
}
