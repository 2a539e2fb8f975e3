/*
 * Binds one cell of the item grid, either fully or, when the adapter sends payloads, only its
 * selection and lock. A full bind first cancels the image load started for the cell's previous
 * item. It then shows a menu entry's fixed text and icon, or starts a background load of the part
 * image and keeps that load in imageLoadTask. Both paths recompute the lock overlay from AppConfig
 * through bindLock.
 */
package app.avatar.gallery

import albetra.core.App
import albetra.core.R
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.display.DisplayUtils
import app.editor.ui.ResultHandler
import app.media.MediaUtils
import app.ui.TaskRunnable
import bindings.PartItemBinding
import cache.BitmapCache
import com.google.android.material.imageview.ShapeableImageView
import config.AppConfig
import image.loader.ImageDisplayTask
import image.loader.PendingImage
import java.lang.ref.WeakReference

/**
 * A row of the item grid (ImageAdapter mode 1): a part's image, locked until bought or premium, or
 * one of the menu entries "delete", "color" and "image background". A tap plays the press
 * animation and then hands the row to the listener.
 */
class PartViewHolder(val binding: PartItemBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
    /**
     * The load started by the last full bind, kept so that the next full bind can cancel it before
     * the recycled cell shows another item; it is null for menu entries and after cancelling.
     */
    var imageLoadTask: PendingImage? = null

    /**
     * Payloads "update_selected" and "BOUGHT_ITEM" only refresh the selection or the lock; no
     * payload binds the row in full.
     */
    fun bind(item: String, selected: Int, items: ArrayList<*>, payloads: List<*>?, cache: BitmapCache, listener: ResultHandler) {
        // A partial bind leaves the image, the texts and the click listener as they are, so the
        // picture is not reloaded; a payload it does not know changes nothing.
        if (!payloads.isNullOrEmpty()) {
            for (payload in payloads) {
                if (payload == "update_selected") itemView.isSelected = absoluteAdapterPosition == selected
                if (payload == "BOUGHT_ITEM") bindLock(item)
            }
            return
        }
        itemView.isSelected = absoluteAdapterPosition == selected
        // Once cleared, the weak reference yields null, so the old load can no longer reach this
        // image view.
        imageLoadTask?.let {
            it.contextRef.clear()
            it.cancelled = true
            imageLoadTask = null
        }
        val partImage = binding.partImage as ShapeableImageView
        val label = binding.label as AppCompatTextView
        val partName = binding.partName as AppCompatTextView
        // Blanks the image at once, so the recycled cell does not show its previous item's picture
        // while the new one loads.
        partImage.setImageBitmap(null)
        val entry = when (item) {
            "delete" -> intArrayOf(R.string.item_delete, R.drawable.item_delete)
            "color" -> intArrayOf(R.string.item_color, R.drawable.item_color)
            "image background" -> intArrayOf(R.string.item_image_background, R.drawable.item_image_background)
            else -> null
        }
        if (entry != null) {
            label.setText(entry[0])
            partImage.setImageResource(entry[1])
        } else {
            val pendingImage = PendingImage(App.backgroundExecutor, App.mainThreadExecutor)
            pendingImage.contextRef = WeakReference(partImage)
            pendingImage.finished = false
            pendingImage.path = item
            pendingImage.cache = cache
            // The load is sized at a quarter of each screen side, for example 270 x 585 on a 1080
            // x 2340 screen.
            pendingImage.width = DisplayUtils.screenWidth() / 4
            pendingImage.height = DisplayUtils.screenHeight() / 4
            App.backgroundExecutor.execute(TaskRunnable(24, pendingImage))
            imageLoadTask = pendingImage
        }
        label.visibility = if (entry != null) View.VISIBLE else View.GONE
        partName.text = item
        partName.visibility = if (entry == null && AppConfig.getInstance().isDebug) View.VISIBLE else View.GONE
        bindLock(item)
        itemView.setOnClickListener { MediaUtils.animateThen(it, ImageDisplayTask(listener, 7, this)) }
    }

    /**
     * A part is locked unless the user is premium or its path is in boughtItems, and the menu
     * entries are never locked. For example, a non-premium user sees the lock icon and its
     * background on a part whose path is missing from boughtItems.
     */
    private fun bindLock(item: String) {
        val config = AppConfig.getInstance()
        val locked = item != "delete" && item != "color" && item != "image background" &&
            !config.isPremium && !config.boughtItems.contains(item)
        (binding.lockIcon as AppCompatImageView).visibility = if (locked) View.VISIBLE else View.GONE
        (binding.lockBackground as ShapeableImageView).visibility = if (locked) View.VISIBLE else View.GONE
    }
}
