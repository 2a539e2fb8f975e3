/*
 * Applies CropViewModel values to a CropScreen's views, with kind choosing which field is handled:
 * 0 the image, 1 the ratio panel, any other value the aspect ratio. CropScreen wraps each instance
 * in a FunctionObserver and observes it on the activity.
 */
package app.premium

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.widgets.IndicatorShape
import ui.CropView

class CropScreenObserver(private val screen: CropScreen, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> screen.run {
                (binding.cropContainer as FrameLayout).run {
                    // A null value and a value with a null uri are treated alike, and both clear
                    // the container.
                    val result = value as CropImageUri?
                    if (result != null && result.uri != null) {
                        // addCropView returns the new CropView, which then loads the URI
                        // asynchronously. The screen's two listeners are passed on as the load and
                        // save listeners.
                        IndicatorShape.addCropView(this, result.cropOptions,
                            cropLoadListener, cropSaveListener)
                            .setImageUriAsync(result.uri)
                    } else {
                        // The crop view is deregistered first, then removeAllViews clears anything
                        // else left in the container.
                        IndicatorShape.removeCropView(this)
                        removeAllViews()
                    }
                }
            }
            // The value must be a non-null Boolean, or the cast throws.
            1 -> screen.run {
                (binding.cropPanel as LinearLayout).visibility = if (value as Boolean) View.VISIBLE else View.GONE
            }
            else -> screen.run {
                // The value must be a non-null CropRatio.
                val aspectRatio = value as CropRatio
                // When no image is loaded, crop is null and every ratio call is skipped. The
                // button selection below is still updated.
                val crop: CropView? = (binding.cropContainer as FrameLayout).findViewWithTag("TAG_CROP_VIEW")
                // Any ratio except NONE fixes the aspect.
                crop?.setFixedAspectRatio(aspectRatio != CropRatio.NONE)
                when (aspectRatio) {
                    // NONE resets the overlay ratio to 1 by 1 before unfixing it, so the overlay
                    // keeps 1:1 as its stored ratio.
                    CropRatio.NONE -> {
                        crop?.let {
                            it.overlayView.setAspectRatioX(1)
                            it.overlayView.setAspectRatioY(1)
                            it.setFixedAspectRatio(false)
                        }
                    }
                    // The arguments are x then y. For example, CROP_2_3 gives setAspectRatio(2,
                    // 3), a crop two units wide for every three tall.
                    CropRatio.CROP_1_1 -> crop?.setAspectRatio(1, 1)
                    CropRatio.CROP_1_2 -> crop?.setAspectRatio(1, 2)
                    CropRatio.CROP_1_3 -> crop?.setAspectRatio(1, 3)
                    CropRatio.CROP_2_3 -> crop?.setAspectRatio(2, 3)
                    CropRatio.CROP_3_4 -> crop?.setAspectRatio(3, 4)
                    CropRatio.CROP_2_1 -> crop?.setAspectRatio(2, 1)
                    CropRatio.CROP_3_1 -> crop?.setAspectRatio(3, 1)
                    CropRatio.CROP_3_2 -> crop?.setAspectRatio(3, 2)
                    CropRatio.CROP_4_3 -> crop?.setAspectRatio(4, 3)
                }
                (binding.crop1x1 as ConstraintLayout).isSelected = aspectRatio == CropRatio.CROP_1_1
                (binding.crop1x2 as ConstraintLayout).isSelected = aspectRatio == CropRatio.CROP_1_2
                (binding.crop1x3 as ConstraintLayout).isSelected = aspectRatio == CropRatio.CROP_1_3
                (binding.crop2x3 as ConstraintLayout).isSelected = aspectRatio == CropRatio.CROP_2_3
                (binding.crop3x4 as ConstraintLayout).isSelected = aspectRatio == CropRatio.CROP_3_4
                (binding.crop2x1 as ConstraintLayout).isSelected = aspectRatio == CropRatio.CROP_2_1
                (binding.crop3x1 as ConstraintLayout).isSelected = aspectRatio == CropRatio.CROP_3_1
                (binding.crop3x2 as ConstraintLayout).isSelected = aspectRatio == CropRatio.CROP_3_2
                (binding.crop4x3 as ConstraintLayout).isSelected = aspectRatio == CropRatio.CROP_4_3
            }
        }
    }
}
