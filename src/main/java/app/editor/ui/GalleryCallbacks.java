/*
 * Every handler that touches views checks activity.binding first, so nothing touches them once
 * they are gone. The loading overlay is shown when a save starts, and it is hidden on error, on
 * success and when an ad wait ends. An instance holds only the activity and its kind, so callers
 * may create a fresh one for each call.
 */
package app.editor.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import albetra.core.R;
import albetra.core.activity.MainActivity;
import app.premium.GalleryScreen;
import app.premium.Screen;
import config.AppConfig;
import helpers.Toasts;
import image.loader.ImageTaskCallback;
import screens.ScreenController;

import java.util.ArrayList;

/**
 * MainActivity's callbacks by kind: 0 the crop screen's, 2 the ad workflow's host, 3 the listener
 * of the loader that converts the saved avatars of older versions, 4 the image editor's, 5 the
 * avatar's save into a gallery slot. The others reach the activity through it.
 */
public final class GalleryCallbacks implements ImageTaskCallback, ScreenController {
    public final MainActivity activity;
    public final int kind;

    public GalleryCallbacks(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public MainActivity getActivity() {
        return activity;
    }

    /** Kind 2: the banner's area follows the premium state; once premium, its banner is taken out. */
    public void update() {
        // Nothing happens for non-premium users, and for premium users the banner views are
        // removed, not hidden.
        if (activity.binding != null && AppConfig.getInstance().isPremium) {
            ((LinearLayout) activity.binding.second).removeAllViews();
        }
    }

    /** A banner is about to be shown: its area shows, except for premium users and on the screens without it. */
    @Override
    public void showAdArea() {
        int screen = activity.currentScreen;
        // Example: a currentScreen of 3 leaves the area as it was, even for a non-premium user.
        // This method only ever makes the area visible.
        if (activity.binding != null && !AppConfig.getInstance().isPremium && screen != 3 && screen != 4) {
            ((LinearLayout) activity.binding.second).setVisibility(View.VISIBLE);
        }
    }

    /** The wait for a full-screen ad is over: the loading overlay hides. */
    @Override
    public void hideLoading() {
        if (activity.binding != null) {
            MainActivity.hideLoading(activity);
        }
    }

    /** The save has started: the spinner shows until it ends. */
    @Override
    public void onCancelled() {
        if (activity.binding != null) {
            MainActivity.showLoading(activity);
        }
    }

    @Override
    public void onError() {
        if (activity.binding != null) {
            MainActivity.hideLoading(activity);
            Toasts.show(activity, R.string.save_error, Toast.LENGTH_LONG);
        }
    }

    /** The image went into slot index: the slot is stored and an open gallery shows it. */
    @Override
    public void onItemSaved(int index, String path) {
        AppConfig config = AppConfig.getInstance();
        // The slot is stored and saved before the view check, so it is kept even when the views
        // are gone.
        config.savedImages.put(index, path);
        config.save();
        if (activity.binding == null) {
            return;
        }
        MainActivity.hideLoading(activity);
        Screen screen = activity.findScreen("SCREEN_GALLERY");
        if (screen instanceof GalleryScreen) {
            ((GalleryScreen) screen).setImages(new ArrayList<>(config.savedImages.values()));
        }
        Toasts.show(activity, R.string.saved_to_gallery, Toast.LENGTH_SHORT);
    }
}
