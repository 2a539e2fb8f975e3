/*
 * Gives every app screen a tag and a way to add itself at full size to MainActivity's container;
 * subclasses supply the tag, accept their click listener and switch the recording indicator on and
 * off.
 */
package app.premium

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The base of every screen that MainActivity attaches to its screen container and finds again by
 * its tag. defStyle is not passed on: the screens give -1 for none.
 */
abstract class Screen(context: Context, attrs: AttributeSet?, defStyle: Int) : FrameLayout(context, attrs) {

    /**
     * Must differ between screens that share a container, or a lookup by tag cannot tell them
     * apart.
     */
    abstract val screenTag: String

    /** The listener is the one the screen's own clicks cast to. */
    abstract fun setListener(listener: Any?)

    /** Shows the screen's record button blinking, while the screen is being recorded. */
    abstract fun showRecordingOn()

    abstract fun showRecordingOff()

    fun attach(container: FrameLayout) {
        // The tag is set before the screen is added, so it can be found by tag as soon as it is in
        // the container.
        tag = screenTag
        container.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
