/*
 * Builds the crop screen. It inflates a layout, checks that every required view is present and
 * wires each button to a CropButtonListener with its own kind index. It then observes three
 * LiveData fields of a CropViewModel, which comes from the activity's ViewModelProvider, and
 * CropScreenObserver applies their values to the views. onCropComplete takes the cropped output
 * URI or an error. A source URI containing "wallpaper" leads to the wallpaper flow. Any other
 * source URI refreshes the activity's cropped image and returns to the screen stored in cropFrom.
 * An error shows a toast.
 */
package app.premium

import android.app.WallpaperManager
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.appcompat.app.AlertDialog
import app.layout.size.CropBinding
import app.editor.ui.GalleryCallbacks
import app.media.DialogActionClickListener
import app.media.MediaUtils
import app.media.WallpaperClickListener
import com.google.android.material.imageview.ShapeableImageView
import ui.CropView
import dialogs.Dialogs
import androidx.lifecycle.ViewModelProvider
import helpers.Toasts
import views.ViewLookup
import java.io.IOException

class CropScreen(context: Context) : Screen(context, null, -1) {

    /**
     * Set through setListener. While it is null, a successful crop does nothing.
     */
    var listener: GalleryCallbacks? = null
    /**
     * Holds only the views used after init: the ratio buttons, the record button, the crop
     * container and the ratio panel. Close, done, rotate and flip are wired in init but not kept.
     */
    val binding: CropBinding

    /**
     * Scoped to the activity, not to this view, so its values outlive removal of this screen and
     * are shared with any later CropScreen in the same activity.
     */
    val viewModel: CropViewModel
    /**
     * The two instances are separate objects bound to this screen. CropScreenObserver passes them
     * to IndicatorShape.addCropView as the load and save listeners.
     */
    val cropLoadListener: CropCallbacks
    val cropSaveListener: CropCallbacks

    init {
        // Inflated with attachToRoot false and then added by hand, so the layout gets this
        // screen's layout params without being attached twice.
        val view = LayoutInflater.from(context).inflate(2131493039, this, false)
        addView(view)
        // Fails the same way a generated view binding does when a view is absent
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        // Each lookup either returns the typed view or throws through missing(), so init never
        // continues with an absent view.
        val crop1x1 = ViewLookup.findChildViewById(2131296385, view) as ConstraintLayout? ?: missing(2131296385)
        val crop1x2 = ViewLookup.findChildViewById(2131296386, view) as ConstraintLayout? ?: missing(2131296386)
        val crop1x3 = ViewLookup.findChildViewById(2131296387, view) as ConstraintLayout? ?: missing(2131296387)
        val crop2x1 = ViewLookup.findChildViewById(2131296388, view) as ConstraintLayout? ?: missing(2131296388)
        val crop2x3 = ViewLookup.findChildViewById(2131296389, view) as ConstraintLayout? ?: missing(2131296389)
        val crop3x1 = ViewLookup.findChildViewById(2131296390, view) as ConstraintLayout? ?: missing(2131296390)
        val crop3x2 = ViewLookup.findChildViewById(2131296391, view) as ConstraintLayout? ?: missing(2131296391)
        val crop3x4 = ViewLookup.findChildViewById(2131296392, view) as ConstraintLayout? ?: missing(2131296392)
        val crop4x3 = ViewLookup.findChildViewById(2131296393, view) as ConstraintLayout? ?: missing(2131296393)
        val cropClose = ViewLookup.findChildViewById(2131296394, view) as AppCompatImageView? ?: missing(2131296394)
        val cropDone = ViewLookup.findChildViewById(2131296395, view) as AppCompatTextView? ?: missing(2131296395)
        val cropFlip = ViewLookup.findChildViewById(2131296396, view) as AppCompatImageView? ?: missing(2131296396)
        val cropRotate = ViewLookup.findChildViewById(2131296397, view) as AppCompatImageView? ?: missing(2131296397)
        val btnScreenRecordCrop = ViewLookup.findChildViewById(2131296464, view) as AppCompatImageView? ?: missing(2131296464)
        val cropContainer = ViewLookup.findChildViewById(2131296537, view) as FrameLayout? ?: missing(2131296537)
        val cropPanel = ViewLookup.findChildViewById(2131296538, view) as LinearLayout? ?: missing(2131296538)
        // Casting the root asserts that it is a LinearLayout and throws ClassCastException
        // otherwise.
        view as LinearLayout
        val cropBinding = CropBinding(0)
        cropBinding.crop1x1 = crop1x1
        cropBinding.crop1x2 = crop1x2
        cropBinding.crop1x3 = crop1x3
        cropBinding.crop2x1 = crop2x1
        cropBinding.crop2x3 = crop2x3
        cropBinding.crop3x1 = crop3x1
        cropBinding.crop3x2 = crop3x2
        cropBinding.crop3x4 = crop3x4
        cropBinding.crop4x3 = crop4x3
        cropBinding.btnScreenRecordCrop = btnScreenRecordCrop
        cropBinding.cropContainer = cropContainer
        cropBinding.cropPanel = cropPanel
        binding = cropBinding
        cropLoadListener = CropCallbacks(this)
        cropSaveListener = CropCallbacks(this)
        // The context must be an AppCompatActivity, or this cast throws.
        val activity = context as AppCompatActivity
        viewModel = ViewModelProvider(activity).get(CropViewModel::class.java)

        // The record button stays hidden until showRecordingOn shows it with a blink animation.
        btnScreenRecordCrop.setOnClickListener(CropButtonListener(this, 0))
        btnScreenRecordCrop.visibility = View.GONE
        cropDone.setOnClickListener(CropButtonListener(this, 1))
        cropClose.setOnClickListener(CropButtonListener(this, 2))
        cropRotate.setOnClickListener(CropButtonListener(this, 3))
        cropFlip.setOnClickListener(CropButtonListener(this, 4))
        // The nine ratio buttons use kinds 5 to 13, after the five action buttons at 0 to 4.
        crop1x1.setOnClickListener(CropButtonListener(this, 5))
        crop1x2.setOnClickListener(CropButtonListener(this, 6))
        crop1x3.setOnClickListener(CropButtonListener(this, 7))
        crop2x3.setOnClickListener(CropButtonListener(this, 8))
        crop3x4.setOnClickListener(CropButtonListener(this, 9))
        crop2x1.setOnClickListener(CropButtonListener(this, 10))
        crop3x1.setOnClickListener(CropButtonListener(this, 11))
        crop3x2.setOnClickListener(CropButtonListener(this, 12))
        crop4x3.setOnClickListener(CropButtonListener(this, 13))
        // The observer kinds pick the branch in CropScreenObserver: 0 for the image, 1 for the
        // panel and 2 for the ratio. The activity is the lifecycle owner, so these observations
        // last as long as the activity, not this view.
        viewModel.cropImage.observe(activity, FunctionObserver(0, CropScreenObserver(this, 0)))
        viewModel.ratioPanelShown.observe(activity, FunctionObserver(0, CropScreenObserver(this, 1)))
        viewModel.ratio.observe(activity, FunctionObserver(0, CropScreenObserver(this, 2)))
    }

    /**
     * Accepts null. Any non-null value that is not a GalleryCallbacks throws ClassCastException.
     */
    override fun setListener(listener: Any?) {
        this.listener = listener as GalleryCallbacks?
    }

    override fun showRecordingOff() {
        MediaUtils.hideView(binding.btnScreenRecordCrop as AppCompatImageView)
    }

    override fun showRecordingOn() {
        val animation = MediaUtils.createBlinkAnimation()
        MediaUtils.showView(binding.btnScreenRecordCrop as AppCompatImageView, animation)
    }

    /**
     * Whether this is a success depends on the error and on the crop view's own source URI, not on
     * the output uri. The output uri is only read in the wallpaper branch.
     */
    fun onCropComplete(uri: Uri?, error: Exception?) {
        // When no view tagged "TAG_CROP_VIEW" is in the container, the method returns without any
        // message.
        val crop = (binding.cropContainer as FrameLayout).findViewWithTag<CropView>("TAG_CROP_VIEW") ?: return
        // Any non-null error counts as a failure.
        val volumeByServer = error != null
        val originBitmapPath = crop.imageUri
        crop.cropPoints
        crop.cropRect
        crop.rotatedDegrees
        crop.wholeImageRect
        // For example, no error with a null source URI is not a success. It also fails the error
        // test at 208, so nothing happens at all.
        val isSuccess = !volumeByServer && originBitmapPath != null
        // The branch is chosen by the text of the source URI. A source URI whose string contains
        // "wallpaper" goes to the wallpaper flow, and any other goes back to the editor.
        if (isSuccess && originBitmapPath.toString().contains("wallpaper")) {
            val cb = listener
            if (cb != null) {
                with((cb as GalleryCallbacks).activity) {
                    // Without a WallpaperManager, the method returns with no message.
                    val wM = getSystemService(Context.WALLPAPER_SERVICE) as WallpaperManager?
                        ?: return
                    // An IOException while reading leaves wallpaper null. So does data that
                    // BitmapFactory cannot decode. Both cases reach the error toast at 184.
                    val wallpaper = try {
                        contentResolver.openInputStream(uri!!).use {
                            BitmapFactory.decodeStream(it)
                        }
                    } catch (e: IOException) {
                        null
                    }
                    if (wallpaper != null) {
                        // VERSION_CODES.N is API 24. On that version and newer, the user chooses
                        // in a dialog. Older versions set the system wallpaper directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Skips showing a dialog over an activity that is already finishing.
                            if (isFinishing) return
                            val view = LayoutInflater.from(this).inflate(
                                2131492936, null,
                                false
                            )
                            fun missing(id: Int): Nothing =
                                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
                            val firstOption = ViewLookup.findChildViewById(2131296489, view) as LinearLayout? ?: missing(2131296489)
                            val secondOption = ViewLookup.findChildViewById(2131296490, view) as LinearLayout? ?: missing(2131296490)
                            val thirdOption = ViewLookup.findChildViewById(2131296491, view) as LinearLayout? ?: missing(2131296491)
                            ViewLookup.findChildViewById(2131296650, view) as Guideline?
                            val closeButton = ViewLookup.findChildViewById(2131296707, view) as AppCompatImageView? ?: missing(2131296707)
                            val preview = ViewLookup.findChildViewById(2131296743, view) as ShapeableImageView? ?: missing(2131296743)
                            ViewLookup.findChildViewById(2131297090, view) as AppCompatTextView? ?: missing(2131297090)
                            // The dialog shows the decoded bitmap as a preview. Each option hands
                            // the dialog, the activity and the bitmap to a WallpaperClickListener.
                            // Their kind values are 1, 2 and 0 for the first, second and third
                            // option, which is not the order of the views.
                            val builder = AlertDialog.Builder(this)
                            builder.setView(view)
                            preview.setImageBitmap(wallpaper)
                            val alertDialog = Dialogs.create(this, builder)
                            closeButton.setOnClickListener(DialogActionClickListener(alertDialog, 11))
                            secondOption.setOnClickListener(WallpaperClickListener(alertDialog, this, wallpaper, 2))
                            thirdOption.setOnClickListener(WallpaperClickListener(alertDialog, this, wallpaper, 0))
                            firstOption.setOnClickListener(WallpaperClickListener(alertDialog, this, wallpaper, 1))
                            // Returning here keeps the error toast below from showing once the
                            // dialog is up.
                            return
                        }
                        try {
                            // If setBitmap throws an IOException, the error toast below still
                            // runs. The success toast and return only follow a call that did not
                            // throw.
                            wM.setBitmap(wallpaper)
                            Toast.makeText(
                                applicationContext,
                                2131820968,
                                Toast.LENGTH_LONG
                            ).show()
                            return
                        } catch (e: IOException) {
                            // falls through to the error message below
                        }
                    }
                    // Reached when the bitmap could not be read or decoded, or when setBitmap
                    // threw.
                    Toasts.show(this, 2131820687, Toast.LENGTH_LONG)
                }
            }
        } else if (isSuccess) {
            listener?.let {
                with((it as GalleryCallbacks).activity) {
                    // The cached "maincropped_image" entry is dropped before updatePart(0,
                    // "cropped_image") runs for the new result.
                    bitmapCache.remove("maincropped_image")
                    updatePart(0, "cropped_image")
                }
                // After the image is updated, the listener is read again to close this screen.
                listener?.let { cb ->
                    val activity = (cb as GalleryCallbacks).activity
                    // The view model is reset before the screen is removed. It is activity-scoped
                    // and LiveData replays its last value to new observers, so without the reset
                    // the next crop screen would reload the old image and panel state.
                    val screen = activity.findScreen("SCREEN_CROP")
                    if (screen is CropScreen) {
                        with(screen.viewModel) {
                            // A null image makes the kind 0 observer remove the crop view and
                            // clear the container.
                            cropImage.value = null

                            ratioPanelShown.value = false
                        }
                    }
                    activity.removeScreen("SCREEN_CROP")
                    // Returns to the screen recorded in cropFrom, then resets cropFrom to 0.
                    activity.showScreen(activity.cropFrom)
                    activity.cropFrom = 0
                }
            }
        } else if (volumeByServer) {
            // Shown only when an error was passed. The message resource matches the long wallpaper
            // error at 184, but here it uses a short duration.
            Toast.makeText(context.applicationContext, 2131820687, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * findScreen and removeScreen use this tag in onCropComplete to locate and drop this screen.
     */
    override val screenTag: String get() = "SCREEN_CROP"
}
