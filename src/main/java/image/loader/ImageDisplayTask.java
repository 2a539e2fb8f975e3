/*
 * Runs on the main thread as a posted Runnable. A loader builds it with an owner, a mode and a
 * result, and run casts owner and data to the types that mode implies, so a mismatched pairing
 * throws ClassCastException. A mode not listed does nothing. The branches that check a cancel
 * flag, a view or a listener do so now, on the main thread, so a request dropped after its work
 * finished still reports nothing.
 */
package image.loader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import albetra.image_editor.widget.image_editor.ImageEditor;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.ui.ResultHandler;

import app.engine.GLView;

import imageloading.ImageLoadCallback;
import saver.ImageSaver;
import thumbnails.GalleryThumbnailRequest;

/**
 * Hands a result of the image loaders to its owner on the main thread, by mode: 7 a tapped list row (data its holder), 2 a new frame of
 * the editor's GL preview (data the GL view), 3 a filtered picture of the editor, 12 the composed
 * avatar of a BitmapLoadRequest, 13 a gallery thumbnail, 14 a part image of the items grid, 16 the
 * file name of a saved image, 17 an image of a ThumbnailLoader.
 */
public final class ImageDisplayTask implements Runnable {
    public final Object owner;
    public final int mode;
    public final Object data;

    public ImageDisplayTask(Object owner, int mode, Object data) {
        this.owner = owner;
        this.mode = mode;
        this.data = data;
    }

    @Override
    public void run() {
        switch (mode) {
            case 7:
                // The tapped row's press animation has ended: the list's listener hears the row.
                ((ResultHandler) owner).onResult(((RecyclerView.ViewHolder) data).getAbsoluteAdapterPosition());
                return;
            case 2:
                ((GLView) data).requestRender();
                return;
            case 3:
                ImageEditor.onPictureBitmap((ImageEditor) owner, (Bitmap) data);
                return;
            case 12: {
                // A render whose listener was dropped (cancelled) reports nothing.
                BitmapCallback listener = ((BitmapLoadRequest) owner).listener;
                // A null bitmap means the render failed, so the listener hears onError instead.
                if (listener != null) {
                    if (data != null) {
                        listener.onLoaded((Bitmap) data);
                    } else {
                        listener.onError();
                    }
                }
                return;
            }
            case 13: {
                GalleryThumbnailRequest task = (GalleryThumbnailRequest) owner;
                // The view is held weakly, so it may be gone before the thumbnail arrives, and
                // then the bitmap is dropped.
                ImageView view = task.imageViewRef.get();
                if (!task.cancelled && view != null) {
                    view.setImageBitmap((Bitmap) data);
                }
                return;
            }
            case 14: {
                PendingImage image = (PendingImage) owner;
                View view = image.contextRef.get();
                // A view that is gone, or is not an ImageView, receives nothing.
                if (!image.cancelled && view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap((Bitmap) data);
                }
                return;
            }
            case 16: {
                ImageSaver saver = (ImageSaver) owner;
                // A saver with no listener finishes without reporting.
                if (saver.listener != null) {
                    saver.listener.onItemSaved(saver.imageKey, (String) data);
                }
                return;
            }
            case 17: {
                // The loader keeps its callback as Object, so it is cast here. Null data is
                // reported as a failure.
                ImageLoadCallback callback = (ImageLoadCallback) ((ThumbnailLoader) owner).callback;
                if (callback != null) {
                    if (data != null) {
                        callback.onImageLoaded((Bitmap) data);
                    } else {
                        callback.onImageFailed();
                    }
                }
                return;
            }
        }
    }
}
