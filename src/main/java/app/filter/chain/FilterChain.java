/*
 * Adds nothing to FilterRegistry; it only passes the filter type to the parent constructor.
 */
package app.filter.chain;

import app.filter.registry.FilterRegistry;

import albetra.image_editor.filters.model.FilterType;

/**
 * The name app.filters.FilterRegistry builds colour chains under: a FilterRegistry, so the
 * editor's sliders and reset find the chain they act on.
 */
public final class FilterChain extends FilterRegistry {
    public FilterChain(FilterType filterType) {
        super(filterType);
    }
}
