/*
 * Feeds a RecyclerView with string items in one of two row styles, fixed at construction. Both
 * bind overloads pass the item, selectedPosition, the cache and the listener to the holder's bind.
 * The payload overload forwards payloads, so ImageViewHolder can update only its selected state.
 * onCreateViewHolder builds the holder's view binding by looking up each child view, and throws
 * with the resource name of the first one that is missing. onViewRecycled cancels the holder's
 * pending image load so a recycled row does not keep its task.
 */
package app.avatar.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import bindings.PartItemBinding
import cache.BitmapCache
import com.google.android.material.imageview.ShapeableImageView
import app.editor.ui.ResultHandler
import views.ViewLookup
import app.shared.CompositeAdapter

/**
 * The constructor sets the mode. Mode 0 uses ImageViewHolder rows and mode 1 uses PartViewHolder
 * rows. Items must be Strings, and listener must be non-null by bind time, because both are cast
 * there.
 */
class ImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every override switches on this value; 0 means ImageViewHolder rows and any other value
     * means PartViewHolder rows.
     */
    val mode: Int
    val imageCache: BitmapCache
    val items: ArrayList<Any?>
    /**
     * Passed to every bind. ImageViewHolder marks a row selected when its adapter position equals
     * this value. It starts at 0 in mode 0 and at -1 in mode 1.
     */
    var selectedPosition: Int
    val listener: Any?

    constructor(imageCache: BitmapCache, listener: ResultHandler?) : super() {
        mode = 1
        this.imageCache = imageCache
        this.listener = listener
        items = ArrayList<Any?>()
        selectedPosition = -1
    }

    /**
     * The caller's list is copied, so later changes to it do not reach the adapter.
     */
    constructor(list: ArrayList<Any?>, imageCache: BitmapCache, listener: ResultHandler?) : super() {
        mode = 0
        this.imageCache = imageCache
        this.listener = listener
        val arrayList = ArrayList<Any?>()
        items = arrayList
        selectedPosition = 0
        arrayList.addAll(list)
    }

    override fun getItemCount(): Int {
        when (mode) {
            0 -> return items.size
            else -> return items.size
        }
    }

    /**
     * The payload-free bind passes null payloads, which makes ImageViewHolder do its full bind
     * path.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val viewHolder = holder as ImageViewHolder
                val item = items[position] as String
                viewHolder.bind(item, selectedPosition, null, imageCache, listener as ResultHandler)
            }

            else -> {
                val observerWrapper = holder as PartViewHolder
                val item = items[position] as String
                observerWrapper.bind(item, selectedPosition, items, null, imageCache, listener as ResultHandler)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131492949, parent, false)
                val imageView = ViewLookup.findChildViewById(2131296734, view) as AppCompatImageView?
                if (imageView == null) {
                    val resourceName = view.resources.getResourceName(2131296734)
                    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                }
                // The root FrameLayout and the found image view are wrapped together;
                // ImageViewHolder later reads them back as primary and secondary.
                val composite = CompositeAdapter(view as FrameLayout, 20, imageView)
                return ImageViewHolder(composite)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(2131492953, parent, false)
                // id tracks the last lookup for the error message. This first child is only
                // checked for presence and is not passed into the binding.
                var id = 2131296703
                if ((ViewLookup.findChildViewById(2131296703, view) as ShapeableImageView?) != null) {
                    id = 2131296734
                    val firstImage = ViewLookup.findChildViewById(2131296734, view) as ShapeableImageView?
                    if (firstImage != null) {
                        id = 2131296736
                        val secondImage = ViewLookup.findChildViewById(2131296736, view) as ShapeableImageView?
                        if (secondImage != null) {
                            id = 2131296755
                            val iconImage = ViewLookup.findChildViewById(2131296755, view) as AppCompatImageView?
                            if (iconImage != null) {
                                id = 2131297089
                                val firstText = ViewLookup.findChildViewById(2131297089, view) as AppCompatTextView?
                                if (firstText != null) {
                                    id = 2131297101
                                    val secondText = ViewLookup.findChildViewById(2131297101, view) as AppCompatTextView?
                                    if (secondText != null) {
                                        val binding = PartItemBinding(
                                            view as ConstraintLayout,
                                            firstImage,
                                            secondImage,
                                            iconImage,
                                            firstText,
                                            secondText
                                        )
                                        return PartViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the chained lookups returned null.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (mode) {
            0 -> {
                val viewHolder = holder as ImageViewHolder
                super.onViewRecycled(viewHolder)

                // After clear(), contextRef.get() returns null, so the task no longer references
                // the row's image view. Nulling the field stops a later bind from cancelling the
                // same task again.
                viewHolder.imageLoadTask?.let {
                    it.contextRef.clear()
                    it.cancelled = true
                    viewHolder.imageLoadTask = null
                }
            }

            else -> {
                val observerWrapper = holder as PartViewHolder
                super.onViewRecycled(observerWrapper)

                observerWrapper.imageLoadTask?.let {
                    it.contextRef.clear()
                    it.cancelled = true
                    observerWrapper.imageLoadTask = null
                }
            }
        }
    }

    /**
     * Non-empty payloads reach the holder unchanged; ImageViewHolder then changes only the
     * selected state for "update_selected".
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (mode) {
            0 -> {
                val viewHolder = holder as ImageViewHolder
                val item = items[position] as String
                viewHolder.bind(item, selectedPosition, payloads, imageCache, listener as ResultHandler)
            }

            else -> {
                val observerWrapper = holder as PartViewHolder
                val item = items[position] as String
                observerWrapper.bind(item, selectedPosition, items, payloads, imageCache, listener as ResultHandler)
            }
        }
    }

}
