/*
 * Only kind 0 acts; any other kind does nothing here, leaving the editor and its edits as they
 * are.
 */
package app.editor.ui

/**
 * The two answers of the editor's "leave without saving?" dialog: kind 0 leaves the editor (reset,
 * back to the screen it was opened from), kind 1 stays in it.
 */
class LeaveEditorAction(@JvmField val callbacks: GalleryCallbacks, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            callbacks.activity.closeEditor()
        }
    }
}
