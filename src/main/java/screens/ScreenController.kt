/*
 * Lets the ad workflow reach the activity and switch its ad area and loading overlay at the
 * moments described below.
 */
package screens

import albetra.core.activity.MainActivity

/** The activity side of the ad workflow (helpers.AdsController): where its ads are shown. */
interface ScreenController {
    val activity: MainActivity

    /** A banner is about to be added to the ad area (binding.second): the area shows. */
    fun showAdArea()

    /** The wait for a full-screen ad is over: the loading overlay hides. */
    fun hideLoading()
}
