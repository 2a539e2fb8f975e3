/*
 * Bridges the crop view's two callback interfaces to CropScreen.onCropComplete, so a failed image
 * load and a finished crop both end in that one method with a uri or an error.
 */
package app.premium

import android.net.Uri
import ui.CropView

/**
 * The crop screen's two crop view listeners: a finished crop goes to the screen, and an image
 * that failed to load counts as a failed crop.
 */
class CropCallbacks(private val screen: CropScreen) :
    CropView.OnSetImageUriCompleteListener, CropView.OnCropImageCompleteListener {

    override fun onSetImageUriComplete(view: CropView, uri: Uri, error: Exception?) {
        // A load that succeeds tells the screen nothing; only an error reaches it, paired with a
        // null uri because no crop exists.
        if (error != null) {
            screen.onCropComplete(null, error)
        }
    }

    override fun onCropImageComplete(view: CropView, result: CropView.CropResult) {
        screen.onCropComplete(result.uriContent, result.error)
    }
}
