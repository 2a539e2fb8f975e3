/*
 * Holds a slider name fixed at construction and a value that starts at 0.
 */
package app.filter.model;

/**
 * One named slider of a FilterValueSet, value 0..200.
 */
public final class FilterParam {
    public final String name;
    public int value;

    public FilterParam(String name) {
        this.name = name;
    }
}
