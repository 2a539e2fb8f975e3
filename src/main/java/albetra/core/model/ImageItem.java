/*
 * Models one part category and builds the category list in a single pass over the parts asset
 * folder. Preview files create categories; every other png is attached to each category created so
 * far whose preview starts with its prefix; the finished list is handed to
 * MediaUtils.sortImageItems.
 */
package albetra.core.model;

import android.content.Context;
import android.content.res.AssetManager;

import app.media.MediaUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One category of parts: its preview asset ("N.0.png") and the names of its variants.
 */
public final class ImageItem {
    private final String preview;
    private final ArrayList<String> items = new ArrayList<>();

    public ImageItem(String preview) {
        this.preview = preview;
    }

    public String getPreview() {
        return preview;
    }

    /** The category number: the preview's text before its first dot, cut at an underscore. */
    public Integer getName() {
        // Needs a dot and a numeric prefix, else substring or valueOf throws; example: 12.0.png
        // gives 12, and 2_5.0.png gives 2_5 cut to 2.
        String number = preview.substring(0, preview.indexOf("."));
        return Integer.valueOf(number.contains("_") ? number.substring(0, number.indexOf("_")) : number);
    }

    public List<String> getItems() {
        // Returns the live list, not a copy, so changes made by callers change this item.
        return items;
    }

    public void addItem(String item) {
        items.add(item);
    }

    /**
     * Each asset in parts whose name contains .0.png starts an ImageItem. Other pngs join every
     * item whose preview starts with their text before the first dot, so 3.2.png joins 3.0.png. A
     * variant listed before its .0.png is dropped. An IOException leaves the list unsorted,
     * holding what was added so far.
     */
    public static void loadParts(final Context mContext, final ArrayList<ImageItem> mImageArray) {
        final AssetManager assetsManager = mContext.getAssets();
        try {
            final String[] files;
            if ((files = assetsManager.list("parts")) != null) {
                for (final String file : files) {
                    // The first name not ending in .png ends the whole scan, not just that file.
                    if (!file.endsWith(".png")) {
                        break;
                    }
                    else {
                        // Tested with contains, not endsWith, so .0.png only has to appear
                        // somewhere in the name.
                        if (file.contains(".0.png")) {
                            mImageArray.add(new ImageItem(file));
                        }
                        else {
                            final int endIndex;
                            if ((endIndex = file.indexOf(".")) != -1) {
                                for (final ImageItem item : mImageArray) {
                                    // The prefix is the name up to its first dot, 7 for 7.4.png,
                                    // and the loop keeps going after a match.
                                    if (item.getPreview().startsWith(file.substring(0, endIndex))) {
                                        item.addItem(file);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            MediaUtils.sortImageItems(mImageArray);
        }
        catch (final IOException ignored) {}
    }
}
