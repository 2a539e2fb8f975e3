/*
 * An immutable holder of one store panel's views, all set once in the constructor.
 */
package app.databinding;

/** A store panel's binding: its root, the clickable row, its icon, progress bar and state text. */
public final class StorePanelBinding {
    public final Object root;
    public final Object layout;
    public final Object icon;
    public final Object progress;
    public final Object state;

    public StorePanelBinding(Object root, Object layout, Object icon, Object progress, Object state) {
        this.root = root;
        this.layout = layout;
        this.icon = icon;
        this.progress = progress;
        this.state = state;
    }
}
