/*
 * Restores the table entry only while that slot still exists, but always updates the gallery view,
 * and then dismisses its snackbar.
 */
package app.editor.ui

import android.view.View
import app.premium.GalleryScreen
import com.google.android.material.snackbar.Snackbar
import config.AppConfig

/** The undo of a cleared gallery slot: the slot gets its image (path) back. */
class SlotRestoreClickListener(
    val position: Int,
    val path: String,
    val gallery: GalleryScreen,
    val snackbar: Snackbar
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val config = AppConfig.getInstance()
        // Example: position 2 with path p sets slot 2 back to p and saves the table; if there is
        // no slot 2, the stored table is left as it is.
        if (config.savedImages.containsKey(position)) {
            config.savedImages[position] = path
            config.save()
        }
        gallery.updateImage(position, path)
        snackbar.dismiss()
    }
}
