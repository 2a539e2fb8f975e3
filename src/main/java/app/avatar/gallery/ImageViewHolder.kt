/*
 * Binds one thumbnail row. Non-empty payloads only refresh the selected state. Otherwise bind
 * clears the bitmap, cancels any earlier PendingImage, and starts a new quarter-screen load on the
 * background executor. It then prepares an AnimatorSet whose listener runs an ImageDisplayTask at
 * its end, and sets the row's click listener. ImageAdapter.onViewRecycled cancels imageLoadTask
 * the same way.
 */
package app.avatar.gallery

import editor.listeners.SnackbarActionListener
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import albetra.core.App
import cache.BitmapCache
import image.loader.ImageDisplayTask
import app.editor.ui.ResultHandler
import image.loader.PendingImage
import app.shared.CompositeAdapter
import app.ui.TaskRunnable
import app.display.DisplayUtils
import java.lang.ref.WeakReference

class ImageViewHolder(val binding: CompositeAdapter) : RecyclerView.ViewHolder(binding.primary as FrameLayout) {
    /**
     * This is the load for the current full bind; it is cancelled and replaced on the next full
     * bind or on recycle.
     */
    var imageLoadTask: PendingImage? = null
    var animatorSet: AnimatorSet? = null

    fun bind(imageName: String, i: Int, list: List<*>?, imageCache: BitmapCache, listener: ResultHandler) {
        // Payloads other than "update_selected" are ignored, so such a list changes nothing.
        if (!list.isNullOrEmpty()) {
            for (obj in list) {
                if (obj == "update_selected") {
                    itemView.isSelected = absoluteAdapterPosition == i
                }
            }
        } else {
            (binding.secondary as AppCompatImageView).setImageBitmap(null)
            itemView.isSelected = absoluteAdapterPosition == i

            // If there was an old image loading task, then kill it
            imageLoadTask?.let { pendingImage ->
                pendingImage.contextRef.clear()
                pendingImage.cancelled = true
                imageLoadTask = null
            }

            val executor = App.backgroundExecutor
            val pendingImage = PendingImage(executor, App.mainThreadExecutor)

            // Names starting with "1." or ending in ".0.png" are flagged on the load task
            val endsWith = imageName.indexOf("1.") == 0 || imageName.endsWith(".0.png")
            // The load size is a quarter of each screen dimension, e.g. 1080x2400 gives 270x600.
            val width = DisplayUtils.screenWidth() / 4
            val height = DisplayUtils.screenHeight() / 4
            pendingImage.contextRef = WeakReference(binding.secondary as AppCompatImageView)
            pendingImage.finished = endsWith
            pendingImage.path = imageName
            pendingImage.cache = imageCache
            pendingImage.height = height
            pendingImage.width = width
            executor.execute(TaskRunnable(24, pendingImage))
            imageLoadTask = pendingImage

            val displayTask = ImageDisplayTask(listener, 7, this)
            val animator = AnimatorInflater.loadAnimator(itemView.context, 2130837504) as AnimatorSet
            animatorSet = animator
            // Kind 0 makes the listener treat this holder as its target, and displayTask runs when
            // the animation ends.
            animator.addListener(ViewStateAnimatorListener(this, displayTask, 0))
            animatorSet?.setTarget(itemView)
            itemView.setOnClickListener(SnackbarActionListener(this, 2, listener))
        }
    }
}
