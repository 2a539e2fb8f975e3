/*
 * Passes only user-made picks to the activity; a change the picker reports with fromUser false
 * colours nothing.
 */
package mainactions

import albetra.core.activity.MainActivity
import io.github.japskiddin.colorpickerview.listeners.ColorListener

/** The colour panel's picker: a colour the user picks colours the part of the open category. */
class MainColorListener(@JvmField val activity: MainActivity) : ColorListener {
    override fun onColorSelected(color: Int, fromUser: Boolean) {
        if (fromUser) {
            activity.setPartColor(color)
        }
    }
}
