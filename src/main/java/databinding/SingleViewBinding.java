/*
 * Tags one view with a kind number so one class can stand for several bindings, and kind decides
 * what view is cast to. Only the image-load callback does anything: a loaded bitmap goes into a
 * background image view, while failures and clears are ignored.
 */
package databinding;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.premium.GalleryScreen;
import app.premium.PremiumScreenView;

import imageloading.ImageLoadCallback;

/**
 * The binding of a view made of one list (kind 6, the filter picker's RecyclerView) or one row
 * (kind 7, the sticker packs' LinearLayout), view being that view. As a ThumbnailLoader's callback,
 * it puts the loaded picture into a screen's background: kind 4 the gallery's (view the
 * GalleryScreen), kind 5 the premium screen's (view the PremiumScreenView). Kind 21 holds a
 * product-details query's products.
 */
public final class SingleViewBinding implements ImageLoadCallback {
    public final int kind;
    public final Object view;

    public SingleViewBinding(int kind, Object view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // Any kind other than 4 is treated as the premium screen, so view must be a
        // PremiumScreenView there or the cast throws.
        ImageView background = kind == 4 ? (ImageView) ((GalleryScreen) this.view).getBinding().imageView
                : (ImageView) ((PremiumScreenView) this.view).getBinding().premiumImage;
        background.setImageBitmap(bitmap);
    }

    /**
     * Nothing happens on failure, so the background keeps whatever it showed before.
     */
    @Override
    public void onImageFailed() {
    }

    @Override
    public void onLoadCleared() {
    }
}
