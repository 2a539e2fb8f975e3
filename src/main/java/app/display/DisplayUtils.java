/*
 * Static helpers for the display and the app's storage. Sizes come from the system display
 * metrics, in pixels. Gallery images live in the files directory's gallery folder, and camera
 * photos live in the cache directory. composeBitmap works on a copy, so the caller's picture is
 * never drawn on.
 */
package app.display;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.q_2;

import frames.FrameAdapter;

import java.io.File;
import java.io.IOException;

/**
 * Screen sizes, dp conversion, and the files of the gallery ("gallery" in the app's files) and
 * of camera photos.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int screenWidth() {
        // Resources.getSystem() needs no context, and these metrics are in pixels.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(int dp) {
        // The result is rounded: for example, 16 dp at a density of 2.625 gives 42 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The gallery file of a saved image name; null for no name. */
    public static File resolveFile(Context context, String name) {
        if (name == null) {
            return null;
        }
        // Only builds the path; the file need not exist.
        return new File(new File(context.getFilesDir(), "gallery"), name);
    }

    /** A new, empty PNG file in the gallery, or null when the gallery folder cannot be made. */
    public static File createImageFile(Context context) {
        File dir = new File(context.getFilesDir(), "gallery");
        try {
            // The folder is made on first use. createTempFile puts a unique part between "avatar_"
            // and ".png" and creates the file empty.
            return dir.exists() || dir.mkdirs() ? File.createTempFile("avatar_", ".png", dir) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** A new file in the cache for the camera to write a photo into, or null. */
    public static File createPhotoFile(Context context) {
        try {
            // Uses the same naming with "photo_" and ".jpg" in the cache directory; if the file
            // cannot be created, the result is null.
            return File.createTempFile("photo_", ".jpg", context.getCacheDir());
        } catch (IOException e) {
            return null;
        }
    }

    /** The drawable drawn on a size x size bitmap. */
    public static Bitmap toBitmap(Drawable drawable, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The bounds cover the whole square, so the drawable is stretched to fill it.
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The editor's picture with its frame (FramesPicker.EditorFrame, 1 to 12) stretched over it; the
     * picture itself without a frame, null without a picture.
     */
    public static Bitmap composeBitmap(Context context, Bitmap bitmap, Integer frame) {
        if (bitmap == null || frame == null) {
            return bitmap;
        }
        // Draws on a mutable copy because a Canvas needs a mutable bitmap; the caller's bitmap
        // stays unchanged.
        Bitmap composed = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Frames are numbered from 1, so frame 1 reads FRAMES[0].
        Drawable drawable = ContextCompat.getDrawable(context, FrameAdapter.FRAMES[frame - 1]);
        drawable.setBounds(0, 0, composed.getWidth(), composed.getHeight());
        drawable.draw(new Canvas(composed));
        return composed;
    }

    /**
     * The emoji font config of the system's emoji font provider (one answering
     * androidx.content.action.LOAD_EMOJI_FONT), null when the device has none.
     */
    public static FontRequestEmojiCompatConfig createEmojiConfig(Context context) {
        Intent query = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        // Without a provider, no config is built at all.
        if (context.getPackageManager().queryIntentContentProviders(query, 0).isEmpty()) {
            return null;
        }
        return new FontRequestEmojiCompatConfig(new q_2(context, null));
    }
}
