/*
 * Sets a view's final visibility when an animation ends. Any mode except 1 shows the view, and
 * INVISIBLE keeps the view's layout space rather than collapsing it.
 */
package mainactions

import android.view.View
import android.view.animation.Animation

/** Mode 0 ends a fade-in with the view shown, mode 1 a fade-out with it hidden. */
class FadeAnimationListener(@JvmField val view: View, @JvmField val mode: Int) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        view.visibility = if (mode == 1) View.INVISIBLE else View.VISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
