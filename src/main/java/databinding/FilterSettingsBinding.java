/*
 * Holds the panel's reset and close buttons and its rows container, fixed when the binding is
 * made.
 */
package databinding;

/** The filter settings panel's view binding. */
public final class FilterSettingsBinding {
    public final Object resetButton;
    public final Object closeButton;
    /**
     * Typed as Object, so users cast it to the container they expect.
     */
    public final Object rows;

    public FilterSettingsBinding(Object resetButton, Object closeButton, Object rows) {
        this.resetButton = resetButton;
        this.closeButton = closeButton;
        this.rows = rows;
    }
}
