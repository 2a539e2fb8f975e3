/*
 * Handles the gallery screen's buttons. Kind 0 removes the gallery screen and shows screen 0, and
 * any other kind toggles recording on the activity. Neither does anything while the screen's
 * listener is null.
 */
package app.premium

import android.view.View
import app.editor.ui.EditorCallbacks as GalleryScreenCallbacks

class GalleryButtonListener(private val screen: GalleryScreen, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> screen.run {
                listener?.let {
                    with((it as GalleryScreenCallbacks).activity) {
                        removeScreen("SCREEN_GALLERY")
                        showScreen(0)
                    }
                }
            }
            else -> screen.run {
                listener?.let { (it as GalleryScreenCallbacks).activity.toggleRecording() }
            }
        }
    }
}
