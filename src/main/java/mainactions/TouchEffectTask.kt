/*
 * Places a tap-effect view on the tap point, plays its animation and then removes it from the
 * overlay.
 */
package mainactions

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import albetra.core.activity.MainActivity
import app.media.MediaUtils

/** A tap's effect: the view shows centred on the tap, plays the press animation and goes. */
class TouchEffectTask(
    @JvmField val activity: MainActivity,
    @JvmField val view: ImageView,
    @JvmField val x: Int,
    @JvmField val y: Int,
) : Runnable {
    override fun run() {
        // The tap is in window coordinates; the view is placed in its container, wherever that sits.
        val origin = IntArray(2)
        (view.parent as View).getLocationInWindow(origin)
        // This needs an exact pixel size in layoutParams. For example, a tap at x 500 in a
        // container at 100, with width 80, puts the view's left edge at 360.
        view.x = x - origin[0] - view.layoutParams.width / 2f
        view.y = y - origin[1] - view.layoutParams.height / 2f
        view.visibility = View.VISIBLE
        // If the binding is gone by the time the animation ends, the view stays where it is.
        MediaUtils.animateThen(view) {
            (activity.binding?.sixth as FrameLayout?)?.removeView(view)
        }
    }
}
