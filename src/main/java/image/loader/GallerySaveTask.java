/*
 * Saves a batch of composed images into a gallery directory under the app's files directory, then
 * refreshes the gallery screen. Action 0 posts action 1, which shows the activity's loading
 * indicator. It then composes each non-empty part list at screen size, writes each one as a PNG
 * file, and posts a ResultDispatchTask for each item written. Every path through action 0 ends by
 * posting action 2 once. Action 2 hides the indicator, clears two saved-image preferences, reloads
 * the gallery screen, shows a toast and releases the activity's pending binding.
 */
package image.loader;

import layouts.ViewSetBinding;

import app.editor.ui.GalleryCallbacks;
import app.editor.ui.ResultDispatchTask;
import app.media.MediaUtils;
import app.premium.GalleryScreen;
import app.premium.Screen;

import albetra.core.activity.MainActivity;

import config.AppConfig;

import app.display.DisplayUtils;

import helpers.Toasts;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.Toast;

import app.threading.MainThreadPoster;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class GallerySaveTask implements Runnable {
    public final ViewSetBinding task;
    public final int action;
    public GallerySaveTask(ViewSetBinding toggleBinding, int action) {
        this.action = action;
        this.task = toggleBinding;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ViewSetBinding task = this.task;

                GallerySaveTask next = new GallerySaveTask(task, 1);
                // The binding's slots are untyped and cast on use: first holds the weak context,
                // third the poster, fourth the list of part lists and fifth the callbacks.
                MainThreadPoster handler = (MainThreadPoster) task.third;

                // Posted before any composing or writing, so showing the loading indicator is
                // requested first.
                handler.post(next);

                Reference contextRef = (WeakReference) task.first;
                Context context = (Context) contextRef.get();

                // With the context collected, nothing is saved, but action 2 is still posted, so
                // the indicator is hidden and the gallery refreshed.
                if (context == null) {
                    handler.post(new GallerySaveTask(task, 2));
                } else {
                    File dir =
                            new File(
                                    context.getFilesDir(),
                                    "gallery"
                            );

                    // mkdirs runs only when the directory is missing; if it cannot be created, the
                    // loop is skipped and only the finishing step is posted.
                    if (dir.exists() || dir.mkdirs()) {
                        // The loop index is also the item index reported back; for three part
                        // lists, results carry indices 0, 1 and 2, in that order.
                        for (int i = 0; i < ((ArrayList) task.fourth).size(); i++) {
                            List list = (List) ((ArrayList) task.fourth).get(i);

                            // A null entry is skipped with no result at all; an empty one still
                            // reports its index, with an empty name.
                            if (list != null) {
                                if (list.isEmpty()) {
                                    handler.post(
                                            new ResultDispatchTask(
                                                    task,
                                                    i,
                                                    "",
                                                    4
                                            )
                                    );
                                } else {
                                    // Composed at full screen width and height, with the current
                                    // orientation as the third argument; a null result drops this
                                    // item without any report.
                                    Bitmap bitmap =
                                            MediaUtils.composeBitmap(
                                                    context,
                                                    list,
                                                    context
                                                            .getResources()
                                                            .getConfiguration()
                                                            .orientation,
                                                    DisplayUtils.screenWidth(),
                                                    DisplayUtils.screenHeight()
                                            );

                                    if (bitmap != null) {
                                        // The name is the local time down to the second, with no
                                        // file extension; the avatar's index keeps one second's apart.
                                        String name =
                                                new SimpleDateFormat(
                                                        "dd_MM_yyyy_HH_mm_ss",
                                                        Locale.getDefault()
                                                ).format(
                                                        new Date(
                                                                System.currentTimeMillis()
                                                        )
                                                ) + "_" + i;

                                        File out = new File(dir, name);

                                        // try-with-resources closes the stream on every exit. An
                                        // IOException from opening or closing is swallowed, so
                                        // that item gets no result while the loop moves on to the
                                        // next one.
                                        try (FileOutputStream fos =
                                                     new FileOutputStream(out)) {

                                            bitmap.compress(
                                                    Bitmap.CompressFormat.PNG,
                                                    100,
                                                    fos
                                            );

                                            // Action 4 on ResultDispatchTask, carrying the item
                                            // index and the bare file name rather than a full
                                            // path.
                                            handler.post(
                                                    new ResultDispatchTask(
                                                            task,
                                                            i,
                                                            name,
                                                            4
                                                    )
                                            );
                                        } catch (IOException ignored) {
                                        }
                                    }
                                }
                            }
                        }

                        // Posted once, whether each item was written, failed or was skipped.
                        handler.post(new GallerySaveTask(task, 2));
                    } else {
                        handler.post(new GallerySaveTask(task, 2));
                    }
                }
                return;
            case 1:
                // A null callbacks slot makes this step and the finishing step do nothing at all.
                GalleryCallbacks callbacks = (GalleryCallbacks) this.task.fifth;

                if (callbacks != null) {
                    MainActivity.showLoading(callbacks.activity);
                }
                return;
            default:
                callbacks = (GalleryCallbacks) this.task.fifth;

                if (callbacks != null) {
                    MainActivity activity = callbacks.activity;

                    MainActivity.hideLoading(activity);
                    // Each key is removed in its own edit; apply writes asynchronously and reports
                    // no failure.
                    SharedPreferences preferences = AppConfig.getInstance().preferences;
                    preferences.edit().remove("PREF_SAVED_IMAGES").apply();
                    preferences.edit().remove("PREF_SAVED_COUNT").apply();

                    // Copied into a new list, so the screen gets a snapshot of the map's values
                    // rather than a live view.
                    ArrayList images = new ArrayList(AppConfig.getInstance().savedImages.values());

                    Screen screen =
                            activity.findScreen("SCREEN_GALLERY");

                    // instanceof is false for null and for other screen types, so only a
                    // GalleryScreen is refreshed.
                    if (screen instanceof GalleryScreen) {
                        ((GalleryScreen) screen).setImages(images);
                    }

                    // Shown for the long duration, after the gallery has been updated.
                    Toasts.show(activity, 2131820729, Toast.LENGTH_LONG);
                    // Tears down the activity's pending binding: its callbacks slot is set to null
                    // and its weak context cleared, so any task still holding that binding can no
                    // longer reach the activity or the context.
                    ViewSetBinding current = activity.pendingHolder;

                    if (current != null) {
                        current.fifth = null;
                        ((WeakReference) current.first).clear();
                        activity.pendingHolder = null;
                    }
                }
                return;
        }
    }
}
