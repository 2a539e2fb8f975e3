/*
 * Static helpers that read the first locale of a LocaleList and set a wallpaper bitmap for the
 * given target flags.
 */
package app.media;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.LocaleList;

import java.io.IOException;
import java.util.Locale;

public abstract class SystemCompat {

    public static Locale primaryLocale(LocaleList localeList) {
        return localeList.get(0);
    }

    public static void setWallpaperBitmap(WallpaperManager wallpaperManager, Bitmap bitmap, int which) throws IOException {
        // Passes no crop hint and allows backup; the which flags choose the wallpaper target.
        wallpaperManager.setBitmap(bitmap, null, true, which);
    }
}
