package app.display;

import android.content.Context;
import android.content.res.Resources;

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
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The gallery file of a saved image name; null for no name. */
    public static File resolveFile(Context context, String name) {
        if (name == null) {
            return null;
        }
        return new File(new File(context.getFilesDir(), "gallery"), name);
    }

    /** A new, empty PNG file in the gallery, or null when the gallery folder cannot be made. */
    public static File createImageFile(Context context) {
        File dir = new File(context.getFilesDir(), "gallery");
        try {
            return dir.exists() || dir.mkdirs() ? File.createTempFile("avatar_", ".png", dir) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** A new file in the cache for the camera to write a photo into, or null. */
    public static File createPhotoFile(Context context) {
        try {
            return File.createTempFile("photo_", ".jpg", context.getCacheDir());
        } catch (IOException e) {
            return null;
        }
    }
}
