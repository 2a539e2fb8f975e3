/*
 * A single-method callback, so a lambda can serve as one.
 */
package editor.listeners;

/**
 * Asked to render the editor's preview again after a filter setting changed.
 */
public interface RefreshCallback {
    void refresh();
}
