/*
 * Picks the wallpaper target from action and passes it, with the bitmap and the activity, to
 * MediaUtils.setWallpaper.
 */
package app.media;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Dismisses the dialog, then sets the bitmap as wallpaper with a code chosen by action.
 */
public final class WallpaperClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Bitmap bitmap;
    public final int action;
    public final AlertDialog dialog;

    public WallpaperClickListener(AlertDialog dialog, Activity activity, Bitmap bitmap, int action) {
        this.action = action;
        this.dialog = dialog;
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View view) {
        // The dialog is always dismissed first.
        switch (action) {
            // Action 0 targets the lock screen only.
            case 0:
                (dialog).dismiss();
                MediaUtils.setWallpaper(activity, bitmap, WallpaperManager.FLAG_LOCK);
                return;
            // Action 1 sets both the home and lock screens.
            case 1:
                (dialog).dismiss();
                MediaUtils.setWallpaper(activity, bitmap, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                return;
            // Every other value, 2 or -1 alike, sets only the home screen through FLAG_SYSTEM.
            default:
                (dialog).dismiss();
                MediaUtils.setWallpaper(activity, bitmap, WallpaperManager.FLAG_SYSTEM);
        }
    }
}
