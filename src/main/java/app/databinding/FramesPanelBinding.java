/*
 * Public mutable view fields with no constructor, each of which stays null until it is assigned.
 */
package app.databinding;

/**
 * The store's frames panel binding: its root, icon, progress bar and state text. MultiCallback 6
 * also hands it to the dropped-event counts read as their builder.
 */
public final class FramesPanelBinding {
    public Object root;
    public Object icon;
    public Object progress;
    public Object state;
}
