/*
 * The callback of ThumbnailLoader, invoked on the main thread through ImageDisplayTask mode 17.
 */
package imageloading;

import android.graphics.Bitmap;

/**
 * Receives what an image.loader.ThumbnailLoader loads.
 */
public interface ImageLoadCallback {
    void onImageLoaded(Bitmap bitmap);

    void onImageFailed();

    void onLoadCleared();
}
