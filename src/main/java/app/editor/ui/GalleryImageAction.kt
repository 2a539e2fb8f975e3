/*
 * Runs one menu action on a saved image through its owner's activity; a delete also updates
 * AppConfig and the open gallery screen.
 */
package app.editor.ui

import app.display.DisplayUtils
import app.media.MediaUtils
import app.premium.GalleryScreen
import config.AppConfig

/**
 * The gallery menu's actions on a saved image (path, its file name) by action: 0 delete (the slot
 * empties and the file goes), 1 share, 2 download into the device's pictures, 3 set it as the
 * wallpaper (cropped first).
 */
class GalleryImageAction(val owner: EditorCallbacks, val path: String, val action: Int) : Runnable {
    override fun run() {
        val activity = owner.activity
        // Action 2 and any value not listed here fall through to the download branch, and without
        // views the download is given a null view.
        when (action) {
            0 -> {
                val config = AppConfig.getInstance()
                // Every slot that holds this path is emptied to "" rather than removed, so the
                // slot keys stay in the table.
                for (entry in config.savedImages.entries) {
                    if (entry.value == path) entry.setValue("")
                }
                config.save()
                DisplayUtils.resolveFile(activity, path)?.delete()
                val screen = activity.findScreen("SCREEN_GALLERY")
                if (screen is GalleryScreen) {
                    screen.setImages(ArrayList(config.savedImages.values))
                }
            }
            1 -> MediaUtils.shareImage(activity, path)
            3 -> activity.cropWallpaper(path)
            else -> MediaUtils.saveImageToGallery(activity.binding?.first as android.view.View?, activity, path)
        }
    }
}
