/*
 * Receives the outcome of a bitmap load: cancellation, an error, or the loaded bitmap.
 */
package image.loader;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onCancelled();

    void onError();

    void onLoaded(Bitmap bitmap);
}
