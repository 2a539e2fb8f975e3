/*
 * Turns a profile button's code into DonationAmountClickListener's index and fires that listener's
 * click at once, with no view.
 */
package app.premium

import android.content.Context
import screens.ProfileScreen

/**
 * Runs a profile button's action once its press animation has ended. The code names the action;
 * it is handed back to DonationAmountClickListener under that button's index.
 */
class DonateClickRunnable(private val code: Int, private val context: Context, private val owner: ProfileScreen) : Runnable {
    override fun run() {
        // A fixed mapping: code 4 gives index 1 and code 2 gives 7; any code not listed, such as 1
        // or 9, lands on index 8.
        val index = when (code) {
            0 -> 0
            4 -> 1
            6 -> 2
            3 -> 3
            5 -> 4
            7 -> 5
            8 -> 6
            2 -> 7
            else -> 8
        }
        DonationAmountClickListener(index, context, owner).onClick(null)
    }
}
