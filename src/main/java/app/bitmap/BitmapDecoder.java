/*
 * All three public methods pass a decoding function to the private decode, which calls it twice:
 * once to read the image's size and once to decode the pixels.
 */
package app.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.function.Function;

/**
 * Decodes an image no smaller than needed: the sample size halves the image while both sides
 * stay at least the requested width and height.
 */
public final class BitmapDecoder {
    private BitmapDecoder() {
    }

    public static Bitmap decode(int width, int height, byte[] data) {
        return decode(width, height, options -> BitmapFactory.decodeByteArray(data, 0, data.length, options));
    }

    public static Bitmap decodeSampled(int width, int height, String path) {
        return decode(width, height, options -> BitmapFactory.decodeFile(path, options));
    }

    public static Bitmap decodeResource(Resources resources, int resId, int width, int height) {
        return decode(width, height, options -> BitmapFactory.decodeResource(resources, resId, options));
    }

    /** Reads the size first (decoder with inJustDecodeBounds), then decodes at the sample size. */
    private static Bitmap decode(int width, int height, Function<BitmapFactory.Options, Bitmap> decoder) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight. When the size
        // cannot be read, these are set to -1, the loop never runs, and the full decode is tried
        // at sample size 1.
        decoder.apply(options);
        options.inSampleSize = 1;
        // Example: a 4000 x 3000 image asked for at 1000 x 700 steps through sample sizes 1, 2 and
        // 4, then stops because 4000 / 8 is under 1000. It decodes at about 1000 x 750.
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        // Without this, the second call would also return no bitmap.
        options.inJustDecodeBounds = false;
        return decoder.apply(options);
    }
}
