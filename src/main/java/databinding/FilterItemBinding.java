/*
 * Holds the six views of one filter picker row, fixed in the constructor and read by whatever
 * binds the row.
 */
package databinding;

/**
 * The views of one row of the filter picker (layout 0x7f0c0056).
 */
public final class FilterItemBinding {
    public final Object root;
    public final Object selectedOverlay;
    public final Object imageView;
    public final Object lockIcon;
    public final Object lockBackground;
    public final Object label;

    /**
     * Takes the views in the order the fields are declared; nothing is checked, so a null view
     * stays null.
     */
    public FilterItemBinding(Object root, Object selectedOverlay, Object imageView, Object lockIcon, Object lockBackground, Object label) {
        this.root = root;
        this.selectedOverlay = selectedOverlay;
        this.imageView = imageView;
        this.lockIcon = lockIcon;
        this.lockBackground = lockBackground;
        this.label = label;
    }
}
