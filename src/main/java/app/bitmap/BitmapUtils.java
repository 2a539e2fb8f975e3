/*
 * findBounds scans every pixel for a nonzero alpha and returns a box whose right and bottom edges
 * are exclusive; crop then cuts that box out with Bitmap.createBitmap. Used together, they trim a
 * bitmap's transparent margins.
 */
package app.bitmap;

import android.graphics.Bitmap;

/**
 * Finds the box around a bitmap's visible pixels and cuts a bitmap to it.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static final class Bounds {
        public final int x;
        public final int y;
        public final int width;
        public final int height;
        public final int right;
        public final int bottom;

        /**
         * right and bottom are exclusive, so width is right - x: x 2 with right 7 gives a width of
         * 5.
         */
        Bounds(int x, int y, int right, int bottom) {
            this.x = x;
            this.y = y;
            this.right = right;
            this.bottom = bottom;
            width = right - x;
            height = bottom - y;
        }
    }

    /** Null when every pixel is transparent. */
    public static Bounds findBounds(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // These starting values are ones no pixel can reach, so the first visible pixel sets all
        // four edges, and right stays -1 only when no pixel is visible.
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The unsigned shift leaves only the alpha byte, so any alpha above zero counts,
                // even a faint one.
                if (pixels[y * width + x] >>> 24 != 0) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // A single visible pixel at (3, 5) gives Bounds(3, 5, 4, 6), a 1 x 1 box.
        return right < 0 ? null : new Bounds(left, top, right + 1, bottom + 1);
    }

    /** The part of the bitmap inside the bounds; recycle frees the source once it is cut. */
    public static Bitmap crop(Bitmap bitmap, Bounds bounds, boolean recycle) {
        Bitmap cropped = Bitmap.createBitmap(bitmap, bounds.x, bounds.y, bounds.width, bounds.height);
        // createBitmap can return the source itself when the box covers all of it; the source is
        // then not recycled, because it is also the result.
        if (recycle && cropped != bitmap) {
            bitmap.recycle();
        }
        return cropped;
    }
}
