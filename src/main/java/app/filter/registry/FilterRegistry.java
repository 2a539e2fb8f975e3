/*
 * Keeps an ordered list of Adjustment objects for one FilterType and applies them to bitmaps.
 * Adding, name lookup and name removal all lock the list itself. processFilter reads the source
 * pixels into an int array, runs the adjustments in insertion order, then builds a new ARGB_8888
 * bitmap from the result.
 */
package app.filter.registry;

import android.graphics.Bitmap;

import app.adjustment.Adjustment;
import albetra.image_editor.filters.model.FilterType;

import java.util.ArrayList;
import java.util.Iterator;

public class FilterRegistry {

    public final FilterType filterType;
    /**
     * Holds Adjustment instances in the order they were added; that order is the order
     * processFilter applies them.
     */
    public final ArrayList entries = new ArrayList();

    public FilterRegistry(final FilterType filterType) {
        this.filterType = filterType;
    }

    public final void addEntry(final Adjustment adjustment) {
        synchronized (this.entries) {
            this.entries.add(adjustment);
        }
    }

    /**
     * Returns the first entry whose name equals s, or null when none matches; later entries with
     * the same name are never returned.
     */
    public final Adjustment findEntry(final String s) {
        Adjustment adjustment;
        synchronized (this.entries) {
            final Iterator iterator = this.entries.iterator();
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                adjustment = (Adjustment) iterator.next();
            } while (!adjustment.getName().equals(s));
        }
        return adjustment;
    }

    /**
     * Removes every entry with that name, not just the first, and uses the iterator so the list is
     * not changed under the loop.
     */
    public final void removeEntry(final String s) {
        synchronized (this.entries) {
            final Iterator<Adjustment> iterator = (Iterator<Adjustment>) this.entries.iterator();
            while (iterator.hasNext()) {
                final Adjustment adjustment = iterator.next();
                if (adjustment.getName().equals(s)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Runs every adjustment in list order over a copy of bitmap and returns the copy.
     */
    public final Bitmap processFilter(final Bitmap bitmap) {
        final int width = bitmap.getWidth(), height = bitmap.getHeight();
        // One int per pixel, e.g. a 100 by 50 bitmap gives 5000 entries, filled row by row with
        // stride width.
        final int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The lock is held for the whole pass, so adds or removes from other threads wait until
        // every adjustment has run.
        synchronized (this.entries) {
            for (final Object adjustment : this.entries) {
                ((Adjustment) adjustment).apply(pixels, width, height);
            }
        }
        final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
