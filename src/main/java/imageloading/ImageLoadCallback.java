package imageloading;

import android.graphics.Bitmap;

/**
 * Receives what an image.loader.ThumbnailLoader loads.
 */
public interface ImageLoadCallback {
    void showBannerImage(Bitmap bitmap);

    void resetBannerImage();

    void clearBannerImage();
}
