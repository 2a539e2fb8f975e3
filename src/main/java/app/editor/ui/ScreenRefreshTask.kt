/*
 * Runs one of two profile screen actions, chosen by the type code. Type 0 rebinds every background
 * item with the "UPDATE_BACKGROUND" payload, passing the range 0 to itemCount. Any other code
 * opens screen 3 through the listener's activity, but only while the activity is not finishing and
 * a listener is set.
 */
package app.editor.ui

import android.app.Activity
import screens.ProfileScreen
import albetra.core.activity.MainActivity
import screens.ProfileListener

/**
 * Unified runnable for ProfileView with 2 tasks.
 */
class ScreenRefreshTask(
    val fragment: ProfileScreen,
    val type: Int,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                fragment.profileBgAdapter.notifyItemRangeChanged(
                    0,
                    fragment.profileBgAdapter.itemCount,
                    "UPDATE_BACKGROUND"
                )
            }

            else -> {
                // If the activity is still running, return to screen 3
                if (!(fragment.context as Activity).isFinishing) {
                    fragment.listener?.let {
                        val activity = (it as ProfileListener).d as MainActivity
                        activity.premiumFrom = activity.currentScreen
                        activity.showScreen(3)
                    }
                }
            }
        }
    }
}
