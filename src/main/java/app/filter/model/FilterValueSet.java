/*
 * Keeps an ordered list of sliders and sends the first two values, with nativeId, to the native
 * filter.
 */
package app.filter.model;

import albetra.image_editor.filters.model.FilterType;
import albetra.image_editor.nativelib.FiltersNative;

import org.opencv.core.Mat;

import java.util.ArrayList;
import java.util.List;

/**
 * An effect computed by FiltersNative (nativeId is its effect id) from its two sliders.
 */
public final class FilterValueSet {
    public final FilterType filterType;
    public final int nativeId;
    public final List<FilterParam> params = new ArrayList<>();

    public FilterValueSet(FilterType filterType, int nativeId) {
        this.filterType = filterType;
        this.nativeId = nativeId;
    }

    /** Puts every slider at the middle of its bar. */
    public void prepare() {
        for (FilterParam param : params) {
            // 100 is the midpoint of the 0..200 range.
            param.value = 100;
        }
    }

    /** Back to the starting values, when the filter is reset or left. */
    public void clear() {
        prepare();
    }

    /** Writes the effect of src (RGBA) into dst. */
    public void apply(Mat src, Mat dst) {
        // Needs at least two params; with fewer, get throws IndexOutOfBoundsException, and any
        // params beyond the second are never sent.
        FiltersNative.applyFilter(src, dst, nativeId, params.get(0).value, params.get(1).value);
    }
}
