/*
 * Defers a mode switch as a Runnable; only mode and editor are read, so kind does not change what
 * it does.
 */
package modetasks

import albetra.image_editor.widget.image_editor.ImageEditor

/** Kind 1 puts the editor into the given mode, as a restored state had it. */
class ModeTask(@JvmField val mode: Int, @JvmField val kind: Int, @JvmField val editor: ImageEditor) : Runnable {
    override fun run() {
        ImageEditor.selectMode(editor, mode)
    }
}
