/*
 * LRU cache whose budget counts bytes rather than entries, because sizeOf reports each bitmap's
 * byte count.
 */
package cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The decoded part images by name, up to maxBytes of bitmap memory; the least recently used go
 * first.
 */
public final class BitmapCache extends LruCache<String, Bitmap> {
    public BitmapCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Width times height times bytes per pixel: 100x100 in ARGB_8888 is 40000. LruCache needs
        // this size to stay the same while the bitmap is cached.
        return bitmap.getByteCount();
    }
}
