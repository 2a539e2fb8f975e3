/*
 * Drives a home-screen widget that shows one picture composed from image parts, plus a refresh
 * button. updateWidget builds the RemoteViews: it takes a parts list, or when given null builds a
 * default one from each item's names ending in .1.png, then renders it through
 * MediaUtils.composeBitmap and wires two clicks. The refresh click sends an ACTION_RANDOM
 * broadcast back to this provider. Its onReceive picks one random name per item, orders and
 * gap-fills the list with the same two steps, and calls updateWidget again. A click on the image
 * opens MainActivity with the part names.
 */
package albetra.core.appwidget;

import androidx.appcompat.content.res.AppCompatResources;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import albetra.core.R;
import albetra.core.activity.MainActivity;
import albetra.core.model.ImageItem;
import albetra.core.model.ImagePart;

import app.media.MediaUtils;
import config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @noinspection ALL
 */
public class ImageWidget extends AppWidgetProvider {
    @Override
    public final void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        for (final int appWidgetId : appWidgetIds) {
            // Passing null makes updateWidget build the default parts list for each widget.
            updateWidget(context, appWidgetManager, appWidgetId, null);
        }
    }

    public static void updateWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId, ArrayList<ImagePart> imageArray) {
        final ArrayList<ImageItem> imageItems;
        imageItems = new ArrayList<>();
        // loadParts fills the list passed in, and the items are reloaded on every call, whether or
        // not a parts list was given.
        ImageItem.loadParts(context, imageItems);
        if (imageArray == null) {
            //load default
            imageArray = new ArrayList<>();
            for (final ImageItem item : imageItems) {
                for (final String imageItem : item.getItems()) {
                    // Only names ending in .1.png become default parts. A name with an underscore
                    // adds a second part named by the text after the first underscore, so
                    // 3_7.1.png yields 3_7.1.png and 7.1.png.
                    if (imageItem.endsWith(".1.png")) {
                        imageArray.add(new ImagePart(imageItem));
                        if (imageItem.contains("_")) {
                            String imageName = imageItem.substring(imageItem.indexOf("_") + 1);
                            imageArray.add(new ImagePart(imageName));
                        }
                    }
                }
            }
            // Reordering runs before fillGaps, since gaps are judged between neighbours in their
            // final order.
            MediaUtils.moveSavedImageToFront(imageArray);
            ImageWidget.fillGaps(imageArray);
        }
        final Intent intent = new Intent(context, ImageWidget.class);
        intent.setAction("ACTION_RANDOM");
        // The widget id travels in this extra so onReceive knows which widget to refresh.
        intent.putExtra("appWidgetId", appWidgetId);
        final int flags;
        // From Android 12 a PendingIntent must state its mutability. FLAG_UPDATE_CURRENT replaces
        // the extras of an existing matching intent, so the newest values are delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        }
        else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        // Using the widget id as request code keeps a distinct broadcast per widget instance
        // instead of one shared by all widgets.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent, flags);
        final Intent clickIntent = new Intent(context, MainActivity.class);
        clickIntent.setAction("ACTION_WIDGET_OPEN");
        final ArrayList<String> images;
        images = new ArrayList<>();
        for (final ImagePart imagePart : imageArray) {
            images.add(imagePart.getImageName());
        }
        // The names may include null entries, which are the placeholders fillGaps inserts.
        clickIntent.putStringArrayListExtra("WIDGET_OPEN", new ArrayList<>(images));
        final PendingIntent clickPendingIntent = PendingIntent.getActivity(context, appWidgetId, clickIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        final RemoteViews views;
        views = new RemoteViews(context.getPackageName(), R.layout.widget_split);
        // The composite is rendered at 300 by 300 and follows the device's current orientation.
        views.setImageViewBitmap(R.id.imageW, MediaUtils.composeBitmap(context, imageArray, context.getResources().getConfiguration().orientation, 300, 300));
        final Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_refresh_wrapped);
        if (drawable != null) {
            // The refresh icon is drawn onto a bitmap at its intrinsic size and set as that
            // bitmap. If the drawable cannot be loaded, the button keeps its layout image but
            // still gets the click below.
            final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            views.setImageViewBitmap(R.id.roll, bitmap);
        }
        views.setOnClickPendingIntent(R.id.roll, pendingIntent);
        views.setOnClickPendingIntent(R.id.imageW, clickPendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Only ACTION_RANDOM is handled here. Every intent still reaches super.onReceive below,
        // which dispatches the standard widget broadcasts such as updates to onUpdate.
        if (intent.getAction() != null && intent.getAction().equals("ACTION_RANDOM")) {
            final int appWidgetId = intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
            // INVALID_APPWIDGET_ID is also the default for a missing extra,
            // so such broadcasts change nothing.
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                final ArrayList<ImageItem> imageItems;
                imageItems = new ArrayList<>();
                ImageItem.loadParts(context, imageItems);
                final ArrayList<ImagePart> imageArray;
                imageArray = new ArrayList<>();
                for (final ImageItem item : imageItems) {
                    final Random rand = new Random();
                    final ArrayList<String> remember;
                    remember = AppConfig.getInstance().favorites;
                    final List<String> candidates;
                    // Favourites are consulted only when they are not ignored and the item has at
                    // least 10 names. A favourite matches when its text before the first dot
                    // equals the preview's, so 4.12.png matches a preview named 4.1.png.
                    if (!AppConfig.getInstance().ignoreFavorites && item.getItems().size() >= 10) {
                        //try to just use favorites, if none defined, use all available
                        if (!remember.isEmpty()) {
                            final ArrayList<String> filteredR = new ArrayList<>();
                            for (String fav : remember) {
                                if (fav.substring(0, fav.indexOf(".")).equals(item.getPreview().substring(0, item.getPreview().indexOf(".")))) {
                                    filteredR.add(fav);
                                }
                            }
                            // If no favourite matches this item, it falls back to all of its
                            // names.
                            if (!filteredR.isEmpty()) {
                                candidates = new ArrayList<>(filteredR);
                            } else {
                                candidates = new ArrayList<>(item.getItems());
                            }
                        } else {
                            candidates = new ArrayList<>(item.getItems());
                        }
                    }
                    else {
                        //add all items as candidates
                        candidates = new ArrayList<>(item.getItems());
                    }
                    // One name per item is drawn uniformly from the candidates. A name with an
                    // underscore also adds the part after the underscore, as in the default list.
                    final ImagePart part = new ImagePart(candidates.get(rand.nextInt(candidates.size())));
                    imageArray.add(part);
                    if (part.getImageName().contains("_")) {
                        final String n = part.getImageName().substring(part.getImageName().indexOf("_") + 1);
                        imageArray.add(new ImagePart(n));
                    }
                }
                MediaUtils.moveSavedImageToFront(imageArray);
                ImageWidget.fillGaps(imageArray);
                // If no items were loaded, the list stays empty and the widget keeps its current
                // picture.
                if (!imageArray.isEmpty()) {
                    final AppWidgetManager appWidgetManager;
                    appWidgetManager = AppWidgetManager.getInstance(context);
                    updateWidget(context, appWidgetManager, appWidgetId, imageArray);
                }
            }
        }
        super.onReceive(context, intent);
    }

    /**
     * Inserts a part with a null name between neighbours whose numbers differ by more than one.
     * The number is the integer before the first dot or underscore minus 1, a saved name 0. For
     * example, 2.1.png (1) followed by 5.3.png (4) gets one placeholder, whatever the gap. The
     * next step meets the null name and skips that pair, so the loop ends.
     */
    public static void fillGaps(final ArrayList<ImagePart> imageArray) {
        int pos = 0;
        while (pos < imageArray.size()) {
            final ImagePart part = imageArray.get(pos);
            // pos advances before the pair check, so a placeholder inserted at pos becomes the
            // next element read, and the size is checked afresh on each pass.
            pos++;
            if (pos < imageArray.size()) {
                final ImagePart part2 = imageArray.get(pos);
                if (part.getImageName() != null && part2.getImageName() != null) {
                    // The name is split on a dot or underscore, so 3_7.1.png gives 3 and thus 2.
                    final int p0 = part.getImageName().contains("saved") ? 0 : Integer.parseInt(part.getImageName().split("[._]")[0]) - 1;
                    final int p1 = part2.getImageName().contains("saved") ? 0 : Integer.parseInt(part2.getImageName().split("[._]")[0]) - 1;
                    if (p1 - p0 > 1) {
                        imageArray.add(pos, new ImagePart(null));
                    }
                }
            }
        }
    }
}
