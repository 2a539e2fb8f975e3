/*
 * Routes the system back press by activity.currentScreen, so every screen change must keep that
 * field current. A screen opened from elsewhere returns to its recorded origin field, which is
 * then reset to 0. That reset keeps a stale origin from sending a later back press to the wrong
 * screen.
 */
package mainactions

import android.view.View
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import albetra.core.activity.MainActivity
import albetra.image_editor.widget.image_editor.ImageEditor
import bindings.EditorBinding
import layouts.ViewSetBinding
import mainlayout.MainLayoutBinding

/**
 * Back leaves the current screen for the one it was opened from; on the main screen it closes
 * the colour panel first, then the app.
 */
class MainBackCallback(@JvmField val activity: MainActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // With no binding the press is swallowed: the callback is enabled, so the system's default
        // back handling does not run either.
        val binding = activity.binding ?: return
        when (activity.currentScreen) {
            0 -> {
                val panel = ((binding.fourth as MainLayoutBinding).colorPicker as ViewSetBinding).first as LinearLayout
                if (panel.visibility == View.VISIBLE) activity.hideAnimated(panel) else activity.finish()
            }
            1 -> {
                // Settings, gallery and profile are removed as well as left, while crop and store
                // are only left.
                activity.removeScreen("SCREEN_SETTINGS")
                activity.showScreen(0)
            }
            2 -> {
                activity.removeScreen("SCREEN_GALLERY")
                activity.showScreen(0)
            }
            3 -> activity.closePremium()
            4 -> {
                activity.removeScreen("SCREEN_PROFILE")
                activity.showScreen(activity.profileFrom)
                activity.profileFrom = 0
            }
            5 -> {
                activity.showScreen(activity.cropFrom)
                activity.cropFrom = 0
            }
            6 -> {
                activity.showScreen(activity.storeFrom)
                activity.storeFrom = 0
            }
            else -> ((binding.third as EditorBinding).f as ImageEditor).onBack()
        }
    }
}
