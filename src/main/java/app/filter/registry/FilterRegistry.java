package app.filter.registry;

import app.adjustment.Adjustment;
import albetra.image_editor.filters.model.FilterType;

import java.util.ArrayList;
import java.util.Iterator;

public final class FilterRegistry {

    public final FilterType filterType;
    /**
     * Guarded by its own monitor: code that reads or changes entries directly should synchronize
     * on this list, as the methods here do.
     */
    public final ArrayList entries = new ArrayList();

    public FilterRegistry(final FilterType filterType) {
        this.filterType = filterType;
    }

    /**
     * There is no duplicate check, so several adjustments may share a name.
     */
    public final void addEntry(final Adjustment adjustment) {
        synchronized (this.entries) {
            this.entries.add(adjustment);
        }
    }

    /**
     * Returns the first adjustment, in insertion order, whose name equals s, or null when nothing
     * matches or the list is empty.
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
     * Removes every adjustment with that name, not just the first.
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
}
