/*
 * Only adds a starting placement to StickerViewItem, with the delete bitmap's width as handle
 * size.
 */
package albetra.image_editor.model;

import android.graphics.Bitmap;

/**
 * A sticker made from an image, placed in the middle of a view of viewWidth x viewHeight at a
 * third of its shorter side, with its help box shown.
 */
public final class ImageStickerViewItem extends StickerViewItem {

    public ImageStickerViewItem(Bitmap image, Bitmap deleteBitmap, Bitmap rotateBitmap, int viewWidth, int viewHeight) {
        super(image, deleteBitmap.getWidth());
        centerX = viewWidth / 2f;
        centerY = viewHeight / 2f;
        int side = Math.min(viewWidth, viewHeight) / 3;
        if (side > 0) {
            // Example: a 900x600 view gives side 200, so a 400x100 image gets scale 0.5; a view
            // under 3 pixels high or wide keeps scale 1.
            scale = (float) side / Math.max(image.getWidth(), image.getHeight());
        }
        showHelpBox = true;
    }
}
