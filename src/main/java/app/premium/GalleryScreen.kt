/*
 * Builds the gallery screen. It inflates its layout, throws if a required view is absent, and
 * fills a PhotoAdapter with the saved images from AppConfig. It also starts a background thumbnail
 * load of a drawable at half the screen size. The close and record buttons go through
 * GalleryButtonListener with kinds 0 and 1. Callers can later replace the whole list with
 * setImages, or change one entry with updateImage.
 */
package app.premium

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.threading.MainThreadPoster
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.avatar.gallery.PhotoAdapter
import app.media.MediaUtils
import albetra.core.App
import config.AppConfig
import image.loader.ThumbnailLoader
import app.display.DisplayUtils
import support.GalleryScreenBinding
import app.editor.ui.EditorCallbacks
import views.ViewLookup
import java.util.ArrayList

class GalleryScreen(context: Context) : Screen(context, null, -1) {

    /**
     * While this is null, both buttons do nothing.
     */
    var listener: EditorCallbacks? = null
    val binding: GalleryScreenBinding
    val adapter: PhotoAdapter
    var backgroundLoader: ThumbnailLoader

    init {
        val view = LayoutInflater.from(context).inflate(2131493041, this, false)
        addView(view)
        // Fails the same way a generated view binding does when a view is absent
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val closeButton = ViewLookup.findChildViewById(2131296432, view) as AppCompatImageView? ?: missing(2131296432)
        val btnScreenRecordGallery = ViewLookup.findChildViewById(2131296466, view) as AppCompatImageView? ?: missing(2131296466)
        val imageView = ViewLookup.findChildViewById(2131296728, view) as AppCompatImageView? ?: missing(2131296728)
        val recyclerView = ViewLookup.findChildViewById(2131296946, view) as RecyclerView? ?: missing(2131296946)
        // Casting the root asserts that it is a FrameLayout.
        val root = view as FrameLayout
        val galleryBinding = GalleryScreenBinding(0)
        galleryBinding.root = root
        galleryBinding.btnScreenRecordGallery = btnScreenRecordGallery
        galleryBinding.imageView = imageView
        binding = galleryBinding
        adapter = PhotoAdapter(MainThreadPoster(this))
        closeButton.setOnClickListener(GalleryButtonListener(this, 0))
        btnScreenRecordGallery.setOnClickListener(GalleryButtonListener(this,
            1))
        recyclerView.adapter = adapter
        // The record button stays hidden until showRecordingOn shows it with a blink animation.
        btnScreenRecordGallery.visibility = View.GONE
        // Copies the map's values into a new ArrayList, a snapshot in the map's iteration order.
        // Later changes to the map do not reach the adapter.
        adapter.setItems(ArrayList(AppConfig.getInstance().savedImages.values))
        val loader = ThumbnailLoader(context, App.backgroundExecutor, App.mainThreadExecutor)
        // The requested size is half the screen in each direction, so a 1080 by 2400 screen asks
        // for 540 by 1200. Loading runs on the app's background executor, and the result goes to a
        // callback built around this screen.
        loader.load(2131165409,
            DisplayUtils.screenWidth() / 2, DisplayUtils.screenHeight() / 2,
            databinding.SingleViewBinding(4, this)
        )
        backgroundLoader = loader
    }

    override fun setListener(listener: Any?) {
        this.listener = listener as EditorCallbacks?
    }

    override fun showRecordingOff() {
        MediaUtils.hideView(binding.btnScreenRecordGallery as AppCompatImageView)
    }

    override fun showRecordingOn() {
        val animation = MediaUtils.createBlinkAnimation()
        MediaUtils.showView(binding.btnScreenRecordGallery as AppCompatImageView, animation)
    }

    /**
     * i must be a valid index in the adapter's list, or the assignment throws. Only that row is
     * redrawn.
     */
    fun updateImage(i: Int, s: String) {
        adapter.items[i] = s
        adapter.notifyItemChanged(i)
    }

    override val screenTag: String get() = "SCREEN_GALLERY"

    fun setImages(list: List<String>) {
        adapter.setItems(list)
    }
}
