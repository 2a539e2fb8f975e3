/*
 * Shows a list of stored image paths followed by one add tile. setItems appends a null entry after
 * the paths. Each row is drawn in one of three states: null is the add tile, "" is an empty
 * placeholder slot, and any other string is loaded as a thumbnail. A GalleryThumbnailRequest runs
 * on the background executor and is kept on the holder, so rebinding or recycling the holder can
 * mark it cancelled. Thumbnail tiles get ClickHandler kind 0 and their clear buttons get kind 1.
 */
package app.avatar.gallery

import editor.listeners.SnackbarActionListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.threading.MainThreadPoster
import androidx.recyclerview.widget.RecyclerView
import albetra.core.App
import albetra.core.R
import clicks.AddSlotsClickListener
import app.ui.TaskRunnable
import thumbnails.GalleryThumbnailRequest
import java.lang.ref.WeakReference

class PhotoAdapter(val listener: MainThreadPoster) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null entry marks the add tile, which setItems always places last.
     */
    val items = ArrayList<String?>()

    /**
     * For 3 old and 2 new paths, 3 rows are reported removed, then 3 inserted (2 paths plus the
     * null). A null newItems throws from !! after the removal has already been reported.
     */
    fun setItems(newItems: List<String>?) {
        notifyItemRangeRemoved(0, items.size)
        items.clear()
        items.addAll(newItems!!)
        items.add(null)
        notifyItemRangeInserted(0, items.size)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PhotoViewHolder
        val imagePath = items[position]
        bindViewHolder(viewHolder, imagePath)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.photo_item,
            parent,
            false
        )
        return PhotoViewHolder(view)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as PhotoViewHolder
        super.onViewRecycled(viewHolder)
        val task = viewHolder.imageLoadTask
        // Recycling only sets the flag; the request stays on the holder until the next thumbnail
        // bind replaces it.
        if (task != null) {
            task.cancelled = true
        }
    }

    private fun bindViewHolder(holder: PhotoViewHolder, imagePath: String?) {
        val clearButton = holder.clearButton
        val placeholderView = holder.placeholderView
        val thumbnailView = holder.thumbnailView
        if (imagePath == null) {
            thumbnailView.visibility = View.GONE
            placeholderView.visibility = View.VISIBLE
            placeholderView.setImageResource(R.drawable.icon_add_gallery)
            clearButton.visibility = View.GONE
            holder.itemView.setOnClickListener(
                AddSlotsClickListener(
                    2,
                    listener
                )
            )
        } else {
            // An empty path is a cleared slot; ClickHandler kind 1 writes "" into storage and into
            // the screen.
            if (imagePath.length == 0) {
                thumbnailView.visibility = View.GONE
                placeholderView.visibility = View.VISIBLE
                placeholderView.setImageResource(R.drawable.icon_place_holder)
                clearButton.visibility = View.GONE
                holder.itemView.setOnClickListener(
                    SnackbarActionListener(
                        listener,
                        3,
                        holder
                    )
                )
            } else {
                clearButton.visibility = View.VISIBLE
                thumbnailView.visibility = View.VISIBLE
                placeholderView.visibility = View.GONE
                val task = holder.imageLoadTask
                // The earlier request is cancelled before a new one replaces it on the holder.
                if (task != null) {
                    task.cancelled = true
                }
                val executor = App.backgroundExecutor
                val mainExecutor = App.mainThreadExecutor
                val thumbnailTask = GalleryThumbnailRequest()
                thumbnailTask.cancelled = false
                thumbnailTask.handler = mainExecutor
                holder.imageLoadTask = thumbnailTask
                thumbnailTask.imageViewRef = WeakReference<ImageView?>(thumbnailView)
                thumbnailTask.path = imagePath
                executor.execute(TaskRunnable(23, thumbnailTask))
                holder.itemView.setOnClickListener(
                    ClickHandler(
                        listener,
                        holder,
                        imagePath,
                        0
                    )
                )
            }
            // This is set for both empty and stored paths. The add tile gets no clear-button
            // listener.
            clearButton.setOnClickListener(ClickHandler(listener, holder, imagePath, 1))
        }
    }
}
