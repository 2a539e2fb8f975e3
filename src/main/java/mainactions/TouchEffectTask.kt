package mainactions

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
        view.x = x - view.layoutParams.width / 2f
        view.y = y - view.layoutParams.height / 2f
        view.visibility = 0
        MediaUtils.animateThen(view) {
            (activity.binding?.sixth as FrameLayout?)?.removeView(view)
        }
    }
}
