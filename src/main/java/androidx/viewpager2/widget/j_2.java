package androidx.viewpager2.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.premium.GalleryScreen;
import app.premium.PremiumScreenView;

import imageloading.ImageLoadCallback;

/**
 * A class of the app's own that the shrinker moved into this package: the binding of a view made
 * of one list (kind 6, the filter picker's RecyclerView) or one row (kind 7, the sticker packs'
 * LinearLayout), c being that view. As a ThumbnailLoader's callback, it puts the loaded picture
 * into a screen's background: kind 4 the gallery's (c the GalleryScreen), kind 5 the premium
 * screen's (c the PremiumScreenView).
 */
public final class j_2 implements ImageLoadCallback {
    public final int kind;
    public final Object c;

    public j_2(int kind, Object c) {
        this.kind = kind;
        this.c = c;
    }

    @Override
    public void showBannerImage(Bitmap bitmap) {
        ImageView view = kind == 4 ? (ImageView) ((GalleryScreen) c).getBinding().imageView
                : (ImageView) ((PremiumScreenView) c).getBinding().premiumImage;
        view.setImageBitmap(bitmap);
    }

    @Override
    public void resetBannerImage() {
    }

    @Override
    public void clearBannerImage() {
    }
}
