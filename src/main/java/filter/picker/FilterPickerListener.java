/*
 * A single-method callback; implementations must accept null, which stands for the plain image.
 */
package filter.picker;

import albetra.image_editor.filters.model.FilterType;

/**
 * Hears a tap on a bought filter of the filter picker; null is the plain image.
 */
public interface FilterPickerListener {
    void onFilterSelected(FilterType filterType);
}
