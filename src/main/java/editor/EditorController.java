/*
 * Wraps an editor whose only needed ability is turning its loading state on and off.
 */
package editor;

/** Holds an editor that shows a loading state while it works (TaskRunnable 2). */
public final class EditorController {
    public final Editor editor;

    public EditorController(Editor editor) {
        this.editor = editor;
    }

    public interface Editor {
        void setLoading(boolean loading);
    }
}
