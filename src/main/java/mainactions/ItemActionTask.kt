/*
 * Stores the tapped position on the activity before running task 12 or 14, so the slot is already
 * in place when that task runs. Any action other than 0 runs task 14.
 */
package mainactions

import albetra.core.activity.MainActivity
import app.editor.ui.MainActivityTask

/**
 * The locked item's dialog: action 0 unlocks the shown items for a rewarded ad, action 1 for
 * rating the app. The tapped position is kept as the selected slot.
 */
class ItemActionTask(@JvmField val activity: MainActivity, @JvmField val position: Int, @JvmField val action: Int) : Runnable {
    override fun run() {
        activity.selectedSlot = position
        MainActivityTask(activity, if (action == 0) 12 else 14).run()
    }
}
