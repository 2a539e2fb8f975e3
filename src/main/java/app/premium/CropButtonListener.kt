/*
 * Handles every crop screen button, reading the host's state at click time. Code 0 toggles
 * recording on the activity, 1 runs or skips the crop, 2 leaves the crop screen and returns to the
 * screen it was opened from, 3 rotates, 4 flips, and the remaining codes set an aspect ratio
 * through the view model. Branches that reach the host's listener do nothing while it is null, and
 * branches that look up the crop view do nothing when no view carries the tag.
 */
package app.premium

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import ui.CropView
import app.editor.ui.GalleryCallbacks
import albetra.core.activity.MainActivity
import app.widgets.IndicatorShape
import java.io.File
import java.io.IOException

/**
 * One listener class serves all crop screen buttons, and action picks the behaviour. Codes 5 to 12
 * each pick a ratio, and any other code not matched above falls through to 4:3.
 */
class CropButtonListener(val host: CropScreen, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // none is read once and shared by every ratio branch as the value that deselects.
        val none = CropRatio.NONE
        when (action) {
            0 -> {
                // listener is read once into a local, so the null check and the cast act on the
                // same value; a non-null listener of another type fails the cast.
                val callbacks = host.listener
                if (callbacks != null) {
                    val activity = (callbacks as GalleryCallbacks).activity
                    val record = MainActivity.SCREEN_MAIN
                    activity.toggleRecording()
                }
            }
            1 -> {
                // The crop view is found by tag under the root. If it is absent, the click does
                // nothing.
                val cropView = (host.binding.cropContainer as FrameLayout).findViewWithTag<CropView>("TAG_CROP_VIEW")
                if (cropView != null) {
                    val options = cropView.options
                    // When noOutputImage is set, the crop finishes with null results and no image
                    // is produced.
                    if (options.noOutputImage) {
                        host.onCropComplete(null, null)
                    } else {
                        var saveUri = options.outputUri
                        // With no output target, a temp file is created in the cache dir. Its
                        // extension follows the compress format, and anything other than JPEG or
                        // PNG gets .webp.
                        if (saveUri == null || saveUri == Uri.EMPTY) {
                            try {
                                val ext = when (options.outputCompressFormat) {
                                    Bitmap.CompressFormat.JPEG -> ".jpg"
                                    Bitmap.CompressFormat.PNG -> ".png"
                                    else -> ".webp"
                                }
                                // createTempFile puts a unique part between the prefix and ext, so
                                // repeated crops do not overwrite one another's file.
                                saveUri = Uri.fromFile(File.createTempFile("cropped", ext, host.context.cacheDir))
                            } catch (e: IOException) {
                                // The unchecked rethrow makes the click fail outright rather than
                                // start a crop with no destination.
                                throw RuntimeException("Failed to create temp file for output image", e)
                            }
                        }
                        // The listener is checked before startCrop, so a crop never begins without
                        // a receiver for its result.
                        if (cropView.cropCompleteListener == null) {
                            throw IllegalArgumentException("mOnCropImageCompleteListener is not set")
                        }
                        // Every size, format and quality argument comes from the view's own
                        // options; only the destination may have been replaced above.
                        cropView.startCrop(
                            options.outputRequestWidth,
                            options.outputRequestHeight,
                            options.outputRequestSizeOptions,
                            saveUri,
                            options.outputCompressFormat,
                            options.outputCompressQuality
                        )
                    }
                }
            }
            2 -> {
                val callbacks = host.listener
                if (callbacks != null) {
                    val activity = (callbacks as GalleryCallbacks).activity
                    val view2 = MainActivity.SCREEN_MAIN
                    // If no screen is found, or it is of another type, the reset is skipped, but
                    // the screen is still removed and the previous one shown.
                    val cropScreen = activity.findScreen("SCREEN_CROP")
                    if (cropScreen is CropScreen) {
                        val vm = cropScreen.viewModel
                        // The crop view model's result and loading state are reset before the
                        // screen is removed.
                        vm.cropImage.value = null
                        vm.ratioPanelShown.value = false
                    }
                    activity.removeScreen("SCREEN_CROP")
                    // cropFrom is read before it is reset to 0. Swapping these two lines would
                    // always switch to screen 0.
                    activity.showScreen(activity.cropFrom)
                    activity.cropFrom = 0
                }
            }
            3 -> {
                val cropView = (host.binding.cropContainer as FrameLayout).findViewWithTag<CropView>("TAG_CROP_VIEW")
                // The safe call skips rotation when no crop view is found; the angle comes from
                // the view's own options.
                cropView?.rotateImage(cropView.options.rotationDegrees)
            }
            4 -> {
                IndicatorShape.flipCropImage(host.binding.cropContainer as FrameLayout, view)
            }
            5 -> {
                // Ratio buttons toggle. Tapping one that is already selected sets NONE, otherwise
                // its own ratio.
                val ratio = if (!view.isSelected) CropRatio.CROP_1_1 else none
                // Example: with the 1:1 button showing as selected, a tap sends NONE; with it
                // unselected, a tap sends CROP_1_1.
                host.viewModel.setRatio(ratio)
            }
            6 -> {
                val ratio = if (!view.isSelected) CropRatio.CROP_1_2 else none
                host.viewModel.setRatio(ratio)
            }
            7 -> {
                val ratio = if (!view.isSelected) CropRatio.CROP_1_3 else none
                host.viewModel.setRatio(ratio)
            }
            8 -> {
                val ratio = if (!view.isSelected) CropRatio.CROP_2_3 else none
                host.viewModel.setRatio(ratio)
            }
            9 -> {
                val ratio = if (!view.isSelected) CropRatio.CROP_3_4 else none
                host.viewModel.setRatio(ratio)
            }
            10 -> {
                val ratio = if (!view.isSelected) CropRatio.CROP_2_1 else none
                host.viewModel.setRatio(ratio)
            }
            11 -> {
                val ratio = if (!view.isSelected) CropRatio.CROP_3_1 else none
                host.viewModel.setRatio(ratio)
            }
            12 -> {
                val ratio = if (!view.isSelected) CropRatio.CROP_3_2 else none
                host.viewModel.setRatio(ratio)
            }
            else -> {
                val ratio = if (!view.isSelected) CropRatio.CROP_4_3 else none
                host.viewModel.setRatio(ratio)
            }
        }
    }
}
