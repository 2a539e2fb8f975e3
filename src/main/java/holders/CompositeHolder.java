/*
 * Holds three untyped views in a fixed order, so callers cast each one to the type their include
 * places there.
 */
package holders;

/**
 * Three views of one include: the lists (root, category list, item grid) or the loading overlay
 * (root, background, spinner).
 */
public final class CompositeHolder {
    public final Object first;
    public final Object second;
    public final Object third;

    public CompositeHolder(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
