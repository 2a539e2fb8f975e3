/*
 * Sets a target view's state while an animation runs. On start the view is marked selected and
 * pressed and is disabled. On end or cancel those states are reset, the view is enabled again and
 * its animation cleared, and only on end does endAction run. Kind 0 treats the target as a
 * RecyclerView.ViewHolder and acts on its itemView; any other kind treats it as a View.
 */
package app.avatar.gallery

import android.animation.Animator
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ViewStateAnimatorListener(
    val target: Any,
    val endAction: Runnable?,
    val kind: Int,
) : Animator.AnimatorListener {
    /**
     * endAction is not run here; Android's Animator.cancel() calls onAnimationEnd right after
     * this, where it does run.
     */
    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            0 -> {
                val holder = target as RecyclerView.ViewHolder
                holder.itemView.isSelected = false
                holder.itemView.isPressed = false
                holder.itemView.isEnabled = true
                holder.itemView.clearAnimation()
            }

            else -> {
                val view = target as View
                view.isSelected = false
                view.isPressed = false
                view.isEnabled = true
                view.clearAnimation()
            }
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            0 -> {
                val holder = target as RecyclerView.ViewHolder
                holder.itemView.isSelected = false
                holder.itemView.isPressed = false
                holder.itemView.isEnabled = true
                holder.itemView.clearAnimation()
                // endAction can be null, in which case only the view state is reset.
                endAction?.run()
            }

            else -> {
                val view = target as View
                view.isSelected = false
                view.isPressed = false
                view.isEnabled = true
                view.clearAnimation()
                endAction?.run()
            }
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
        when (kind) {
            0, 1 -> {}
        }
    }

    /**
     * Disabling the view means it ignores clicks until end or cancel enables it again.
     */
    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            0 -> {
                val holder = target as RecyclerView.ViewHolder
                holder.itemView.isSelected = true
                holder.itemView.isPressed = true
                holder.itemView.isEnabled = false
            }

            else -> {
                val view = target as View
                view.isSelected = true
                view.isPressed = true
                view.isEnabled = false
            }
        }
    }
}
