/*
 * Maps a font file into memory through the AndroidX typeface helper. No cancellation signal is
 * passed, so the read cannot be cancelled.
 */
package media;

import android.content.Context;
import android.net.Uri;

import androidx.core.graphics.TypefaceCompatUtil;

import java.nio.ByteBuffer;

/** Files read for fonts. */
public final class FontFiles {
    private FontFiles() {
    }

    /** The file behind the uri mapped into memory, or null when it cannot be read. */
    public static ByteBuffer mapFile(Context context, Uri uri) {
        return TypefaceCompatUtil.mmap(context, null, uri);
    }
}
