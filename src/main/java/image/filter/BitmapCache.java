/*
 * Keeps decoded resource bitmaps in one process-wide map keyed by resource id, so repeated loads
 * return the same Bitmap object without decoding again. The instance and map are created on the
 * first getInstance call; entries are never removed here.
 */
package image.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

public final class BitmapCache {
    public HashMap cache;
    public static volatile BitmapCache instance;

    public static BitmapCache getInstance() {
        BitmapCache cache = instance;
        if (cache == null) {
            synchronized (BitmapCache.class) {
                cache = instance;
                if (cache == null) {
                    cache = new BitmapCache();
                    if (cache.cache == null) {
                        Runtime.getRuntime().maxMemory();
                        cache.cache = new HashMap();
                    }
                    instance = cache;
                }
            }
        }
        return cache;
    }

    public Bitmap loadBitmap(Context context, int id, Bitmap.Config preferredConfig) {
        HashMap cache = this.cache;
        // The id alone is the key, so a hit returns the bitmap in whatever config the first call
        // requested.
        Bitmap bitmap = (Bitmap) cache.get(id);
        if (bitmap != null) {
            return bitmap;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = false;
        opts.inPreferredConfig = preferredConfig;
        bitmap = BitmapFactory.decodeResource(context.getResources(), id, opts);
        // A failed decode returns null uncached, so a later call tries again.
        if (bitmap != null) {
            cache.put(id, bitmap);
        }
        return bitmap;
    }
}
