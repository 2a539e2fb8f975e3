/*
 * Builds the store screen as a custom view. It inflates a layout and looks up each child view by
 * id, throwing when a required one is absent. It groups those views into panel and list bindings,
 * wires click listeners and activity-scoped LiveData observers, and starts a thumbnail loader. The
 * loader reports bitmaps back through the ImageLoadCallback methods, where a shared iconIndex
 * counter decides which icon each bitmap fills. onLoadCleared resets that counter, so each load
 * sequence starts over from the first icon target.
 */
package app.premium

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.StoreScreenBinding
import app.databinding.StorePanelBinding
import app.databinding.StoreItemsBinding
import app.editor.ui.PricesViewModel
import androidx.lifecycle.ViewModelProvider
import albetra.core.R
import imageloading.ImageLoadCallback
import app.editor.ui.EditorCallbacks
import app.media.MediaUtils
import image.loader.ThumbnailLoader
import image.loader.ThumbnailTask
import app.display.DisplayUtils
import views.ViewLookup
import albetra.core.App
import app.databinding.FramesPanelBinding
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * Passes a null attribute set and -1 to Screen, and implements ImageLoadCallback so the thumbnail
 * loader can hand each decoded bitmap back to this view.
 */
class StoreScreen(context: Context) : Screen(context, null, -1), ImageLoadCallback {
    /**
     * Assigned once in init from the views found there. onImageLoaded reads its list, panels and
     * screenshot button to choose the view that receives each bitmap.
     */
    val binding: StoreScreenBinding
    val viewModel: StoreViewModel
    var listener: EditorCallbacks? = null
    var thumbnailLoader: ThumbnailLoader? = null

    init {
        // Inflates with attachToRoot false and then adds the root explicitly.
        val root = LayoutInflater.from(context).inflate(R.layout.store_screen, this, false)
        addView(root)
        // Each lookup casts to a nullable view type and falls back to missingView. An absent id
        // throws a NullPointerException naming the resource, while a view of another class throws
        // ClassCastException from the cast itself.
        val btnScreenRecordStore = ViewLookup.findChildViewById(R.id.btn_screen_record_store, root) as AppCompatImageView?
            ?: missingView(root, R.id.btn_screen_record_store)
        val btnStoreBackground = ViewLookup.findChildViewById(R.id.btn_store_background, root) as LinearLayout?
            ?: missingView(root, R.id.btn_store_background)
        val btnSubscribe = ViewLookup.findChildViewById(R.id.btn_store_subscribe, root) as LinearLayout?
            ?: missingView(root, R.id.btn_store_subscribe)
        val btnStoreRate = ViewLookup.findChildViewById(R.id.btn_store_rate, root) as LinearLayout?
            ?: missingView(root, R.id.btn_store_rate)
        val btnStoreBack = ViewLookup.findChildViewById(R.id.btn_store_back, root) as AppCompatImageView?
            ?: missingView(root, R.id.btn_store_back)
        // Left untyped because it serves only as the parent for the brightness lookups and is cast
        // to ConstraintLayout when the panel is built.
        val storeSeekbar = ViewLookup.findChildViewById(R.id.store_seekbar, root)
            ?: missingView(root, R.id.store_seekbar)
        val layoutBrightness = ViewLookup.findChildViewById(R.id.layout_brightness, storeSeekbar) as LinearLayout?
            ?: missingView(storeSeekbar, R.id.layout_brightness)
        val btnBrightness = ViewLookup.findChildViewById(R.id.btn_brightness, storeSeekbar) as AppCompatImageView?
            ?: missingView(storeSeekbar, R.id.btn_brightness)
        // The contrast panel looks up the same progress_indicator id. Each lookup is given its own
        // panel as the parent, which keeps the two indicators apart.
        val seekbarBrightness = ViewLookup.findChildViewById(R.id.progress_indicator, storeSeekbar) as LinearProgressIndicator?
            ?: missingView(storeSeekbar, R.id.progress_indicator)
        val brightnessState = ViewLookup.findChildViewById(R.id.brightness_state, storeSeekbar) as AppCompatTextView?
            ?: missingView(storeSeekbar, R.id.brightness_state)
        // Arguments are positional, so their order must match the StorePanelBinding constructor.
        val filtersPanel = StorePanelBinding(
            storeSeekbar as ConstraintLayout, layoutBrightness, btnBrightness, seekbarBrightness, brightnessState
        )
        val storeSeekbarContrast = ViewLookup.findChildViewById(R.id.store_seekbar_contrast, root)
            ?: missingView(root, R.id.store_seekbar_contrast)
        val layoutContrast = ViewLookup.findChildViewById(R.id.layout_contrast, storeSeekbarContrast) as LinearLayout?
            ?: missingView(storeSeekbarContrast, R.id.layout_contrast)
        val btnContrast = ViewLookup.findChildViewById(R.id.btn_contrast, storeSeekbarContrast) as AppCompatImageView?
            ?: missingView(storeSeekbarContrast, R.id.btn_contrast)
        val seekbarContrast = ViewLookup.findChildViewById(R.id.progress_indicator, storeSeekbarContrast) as LinearProgressIndicator?
            ?: missingView(storeSeekbarContrast, R.id.progress_indicator)
        val contrastState = ViewLookup.findChildViewById(R.id.contrast_state, storeSeekbarContrast) as AppCompatTextView?
            ?: missingView(storeSeekbarContrast, R.id.contrast_state)
        // Unlike the brightness panel, this binding is filled by assigning its properties after
        // construction.
        val framesPanel = FramesPanelBinding()
        framesPanel.root = storeSeekbarContrast as ConstraintLayout
        framesPanel.icon = btnContrast
        framesPanel.progress = seekbarContrast
        framesPanel.state = contrastState

        val storeList = ViewLookup.findChildViewById(R.id.store_list, root)
            ?: missingView(root, R.id.store_list)
        val btnTransform = ViewLookup.findChildViewById(R.id.btn_transform, storeList) as LinearLayout?
            ?: missingView(storeList, R.id.btn_transform)
        val btnFlip = ViewLookup.findChildViewById(R.id.btn_flip, storeList) as LinearLayout?
            ?: missingView(storeList, R.id.btn_flip)
        val btnCrop = ViewLookup.findChildViewById(R.id.btn_crop, storeList) as LinearLayout?
            ?: missingView(storeList, R.id.btn_crop)
        val btnRotate = ViewLookup.findChildViewById(R.id.btn_rotate, storeList) as LinearLayout?
            ?: missingView(storeList, R.id.btn_rotate)
        val btnOrientation = ViewLookup.findChildViewById(R.id.btn_orientation, storeList) as LinearLayout?
            ?: missingView(storeList, R.id.btn_orientation)
        val iconTransform = ViewLookup.findChildViewById(R.id.icon_transform, storeList) as AppCompatImageView?
            ?: missingView(storeList, R.id.icon_transform)
        val iconFlip = ViewLookup.findChildViewById(R.id.icon_flip, storeList) as AppCompatImageView?
            ?: missingView(storeList, R.id.icon_flip)
        val iconCrop = ViewLookup.findChildViewById(R.id.icon_crop, storeList) as AppCompatImageView?
            ?: missingView(storeList, R.id.icon_crop)
        val iconRotate = ViewLookup.findChildViewById(R.id.icon_rotate, storeList) as AppCompatImageView?
            ?: missingView(storeList, R.id.icon_rotate)
        val iconOrientation = ViewLookup.findChildViewById(R.id.icon_orientation, storeList) as AppCompatImageView?
            ?: missingView(storeList, R.id.icon_orientation)
        val progressTransform = ViewLookup.findChildViewById(R.id.progress_transform, storeList) as LinearProgressIndicator?
            ?: missingView(storeList, R.id.progress_transform)
        val progressFlip = ViewLookup.findChildViewById(R.id.progress_flip, storeList) as LinearProgressIndicator?
            ?: missingView(storeList, R.id.progress_flip)
        val progressCrop = ViewLookup.findChildViewById(R.id.progress_crop, storeList) as LinearProgressIndicator?
            ?: missingView(storeList, R.id.progress_crop)
        val progressRotate = ViewLookup.findChildViewById(R.id.progress_rotate, storeList) as LinearProgressIndicator?
            ?: missingView(storeList, R.id.progress_rotate)
        val progressOrientation = ViewLookup.findChildViewById(R.id.progress_orientation, storeList) as LinearProgressIndicator?
            ?: missingView(storeList, R.id.progress_orientation)
        // These five rows have no missingView fallback, so a layout without them still inflates
        // and they stay null.
        val btnStoreLine9 = ViewLookup.findChildViewById(R.id.btn_store_line9, storeList) as ConstraintLayout?
        val btnStoreLine10 = ViewLookup.findChildViewById(R.id.btn_store_line10, storeList) as ConstraintLayout?
        val btnStoreLine11 = ViewLookup.findChildViewById(R.id.btn_store_line11, storeList) as ConstraintLayout?
        val btnStoreLine12 = ViewLookup.findChildViewById(R.id.btn_store_line12, storeList) as ConstraintLayout?
        val btnStoreLine13 = ViewLookup.findChildViewById(R.id.btn_store_line13, storeList) as ConstraintLayout?
        val storeTitleTransform = ViewLookup.findChildViewById(R.id.store_title_transform, storeList) as AppCompatTextView?
            ?: missingView(storeList, R.id.store_title_transform)
        val storeTitleFlip = ViewLookup.findChildViewById(R.id.store_title_flip, storeList) as AppCompatTextView?
            ?: missingView(storeList, R.id.store_title_flip)
        val storeTitleCrop = ViewLookup.findChildViewById(R.id.store_title_crop, storeList) as AppCompatTextView?
            ?: missingView(storeList, R.id.store_title_crop)
        val storeTitleRotate = ViewLookup.findChildViewById(R.id.store_title_rotate, storeList) as AppCompatTextView?
            ?: missingView(storeList, R.id.store_title_rotate)
        val storeTitleOrientation = ViewLookup.findChildViewById(R.id.store_title_orientation, storeList) as AppCompatTextView?
            ?: missingView(storeList, R.id.store_title_orientation)

        // The icon order here (transform, flip, crop, rotate, orientation) sets the order of the
        // first five targets that onImageLoaded fills.
        val listItems = StoreItemsBinding(
            storeList as ScrollView, btnTransform, btnFlip, btnCrop, btnRotate, btnOrientation,
            iconTransform, iconFlip, iconCrop, iconRotate, iconOrientation,
            progressTransform, progressFlip, progressCrop, progressRotate, progressOrientation,
            storeTitleTransform, storeTitleFlip, storeTitleCrop, storeTitleRotate, storeTitleOrientation
        )

        val btnScreenshot = ViewLookup.findChildViewById(R.id.btn_screenshot, root) as AppCompatImageView?
            ?: missingView(root, R.id.btn_screenshot)
        // The result is discarded. The lookup only makes construction throw when layout_message2
        // is absent.
        ViewLookup.findChildViewById(R.id.layout_message2, root) as LinearLayout?
            ?: missingView(root, R.id.layout_message2)

        binding = StoreScreenBinding(
            btnScreenRecordStore, btnStoreBackground, btnSubscribe, btnStoreRate,
            btnStoreBack, filtersPanel, framesPanel, listItems, btnScreenshot
        )

        // The context must be an AppCompatActivity or the cast throws. The ViewModel is scoped to
        // that activity, so other holders in the same activity get the same instance.
        val activity = context as AppCompatActivity
        viewModel = ViewModelProvider(activity).get(StoreViewModel::class.java)

        // Each StoreClickListener gets this screen and a code. Across init the codes 0 through 11
        // are each used on exactly one view.
        btnStoreBack.setOnClickListener(StoreClickListener(this, 0))
        // The record button starts hidden. showRecordingOn brings it back with a blink animation.
        btnScreenRecordStore.visibility = View.GONE
        btnScreenRecordStore.setOnClickListener(StoreClickListener(this, 10))

        btnStoreRate.setOnClickListener(StoreClickListener(this, 11))

        btnSubscribe.setOnClickListener(StoreClickListener(this, 1))
        btnStoreBackground.setOnClickListener(StoreClickListener(this, 2))

        // The observers are registered against the activity's lifecycle, not this view's, so they
        // stay active as long as the activity does.
        viewModel.selected.observe(activity, FunctionObserver(3, StoreCallback(this, 0)))
        // Sticker pack updates go to a separate callback that also receives the context.
        viewModel.stickerPacks.observe(activity, FunctionObserver(3, StickerPackRowsCallback(context, this)))
        viewModel.filtersUnlocked.observe(activity, FunctionObserver(3, StoreCallback(this, 1)))
        viewModel.framesUnlocked.observe(activity, FunctionObserver(3, StoreCallback(this, 2)))

        val pricesViewModel = ViewModelProvider(activity).get(PricesViewModel::class.java)
        // Price updates come from a second activity-scoped ViewModel and reach StoreCallback with
        // code 3.
        pricesViewModel.prices.observe(activity, FunctionObserver(3, StoreCallback(this, 3)))

        var loaderRef = thumbnailLoader
        loaderRef?.let {
            it.callback = null
            it.pending.clear()
        }
        thumbnailLoader = null

        // Constructed with the context plus the app's background and main-thread executors.
        val loader = ThumbnailLoader(getContext(), App.backgroundExecutor, App.mainThreadExecutor)
        // Target size is half the screen in each dimension with integer division. For example, a
        // 1080 by 2340 screen gives 540 by 1170, and a width of 1081 also gives 540.
        loader.width = DisplayUtils.screenWidth() / 2
        loader.height = DisplayUtils.screenHeight() / 2
        // Eight drawables, one per slot in onImageLoaded's target list. Bitmaps are matched to
        // targets only by how many callbacks have arrived, so both lists must keep the same length
        // and order.
        loader.icons = intArrayOf(
            R.drawable.flip_background,
            R.drawable.filter_none,
            R.drawable.ic_store_startpoint_setting_deactive,
            R.drawable.ic_store_brightness_deactive,
            R.drawable.ic_store_contrast_deactive,
            R.drawable.ic_store_remove_background_deactive,
            R.drawable.ic_store_invert_color_deactive,
            R.drawable.ic_store_border_deactive
        )
        // Set before the task is submitted, so a result delivered right away still reaches this
        // view.
        loader.callback = this
        loader.executor.execute(ThumbnailTask(loader, 1))
        thumbnailLoader = loader

        // Codes 3 to 7 go to the five list rows in the same order as their icons. Code 8 goes to
        // the contrast container and code 9 to the brightness container.
        btnTransform.setOnClickListener(StoreClickListener(this, 3))
        btnFlip.setOnClickListener(StoreClickListener(this, 4))
        btnCrop.setOnClickListener(StoreClickListener(this, 5))
        btnRotate.setOnClickListener(StoreClickListener(this, 6))
        btnOrientation.setOnClickListener(StoreClickListener(this, 7))
        layoutContrast.setOnClickListener(StoreClickListener(this, 8))
        layoutBrightness.setOnClickListener(StoreClickListener(this, 9))
    }

    // Fails the same way generated view bindings do when a required view is absent.
    private fun missingView(parent: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    /**
     * Unchecked cast: a value that is not EditorCallbacks throws ClassCastException, and null
     * clears the listener.
     */
    override fun setListener(listener: Any?) {
        this.listener = listener as EditorCallbacks?
    }

    override fun showRecordingOff() {
        MediaUtils.hideView(binding.btnScreenRecordStore as AppCompatImageView)
    }

    override fun showRecordingOn() {
        // A new blink animation is created on each call and handed to showView with the record
        // button.
        val animation: AlphaAnimation = MediaUtils.createBlinkAnimation()
        MediaUtils.showView(binding.btnScreenRecordStore as AppCompatImageView, animation)
    }

    /**
     * Slot in onImageLoaded's target list for the next loader callback. It is advanced on success
     * and on failure and returned to 0 by onLoadCleared.
     */
    private var iconIndex = 0

    /** The thumbnail loader's icons, in order: the five pack rows, the filters, the frames, the header. */
    override fun onImageLoaded(bitmap: Bitmap) {
        // The target list is rebuilt on every call. With five row icons, index 5 is the brightness
        // icon, 6 the contrast icon and 7 the screenshot button. For example, the third callback
        // reads index 2, sets the crop icon, and leaves iconIndex at 3. getOrNull ignores indexes
        // of 8 and above, but the counter still advances.
        val items = binding.packRows as StoreItemsBinding
        val targets = items.icons.toList() + (binding.filtersPanel as StorePanelBinding).icon +
            (binding.framesPanel as FramesPanelBinding).icon + binding.btnScreenshot
        (targets.getOrNull(iconIndex++) as AppCompatImageView?)?.setImageBitmap(bitmap)
    }

    /**
     * Skips this slot, so a failed image does not shift later bitmaps onto the wrong views.
     */
    override fun onImageFailed() {
        iconIndex++
    }

    /**
     * Starts the next load sequence again at the first row icon.
     */
    override fun onLoadCleared() {
        iconIndex = 0
    }

    /**
     * Uses LiveData's setValue, which must run on the main thread. The selected observer
     * registered in init then receives the section.
     */
    fun selectItem(item: StoreSection) {
        viewModel.selected.value = item
    }

    /**
     * A fixed tag that identifies this screen.
     */
    override val screenTag: String
        get() = "SCREEN_STORE"
}
