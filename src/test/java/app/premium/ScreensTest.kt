/*
 * Checks the crop flow for a picked image. pickImage writes a 400 by 200 PNG into the cache, red
 * on the left half and blue on the right, passes its file URI to MainActivity.onImagePicked, and
 * settles until the crop screen exists. One test rotates and confirms, then reads back the written
 * cropped_image file and checks its shape, colours and the first part's image name. The other
 * closes the screen and checks that nothing was written or changed.
 */
package app.premium

import albetra.core.R
import albetra.core.activity.MainActivity
import albetra.core.activity.StartApp
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ui.CropView
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreensTest {
    /**
     * setup() leaves the activity resumed, so parts and currentScreen hold their start-up values
     * before any pick.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** An image picked from the device, red on its left half and blue on its right, opens in the crop screen. */
    private fun pickImage(): CropScreen {
        StartApp.settle()
        val picked = File(activity.cacheDir, "picked.png")
        val image = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)
        image.eraseColor(Color.RED)
        Canvas(image).drawRect(200f, 0f, 400f, 200f, Paint().apply { color = Color.BLUE })
        picked.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        MainActivity.onImagePicked(activity, Uri.fromFile(picked))
        // Settling again lets the pick's work finish before the crop screen is looked up; the cast
        // fails if no crop screen opened.
        StartApp.settle()
        return activity.findScreen("SCREEN_CROP") as CropScreen
    }

    @Test
    fun aPickedImageIsCroppedSquareIntoTheAvatarsFirstPart() {
        val screen = pickImage()
        assertTrue(screen.isShown)
        val crop = (screen.binding.cropContainer as FrameLayout).findViewWithTag<CropView>("TAG_CROP_VIEW")
        // The whole-image rect matches the bitmap's 400-pixel width.
        assertEquals(400, crop.wholeImageRect!!.width())
        // The frame keeps the 1:1 ratio asked for, inside the image.
        val frame = crop.cropRect!!
        // The frame is square to within one pixel and no taller than the image's 200 pixels.
        assertEquals(frame.width().toDouble(), frame.height().toDouble(), 1.0)
        assertTrue(frame.height() <= 200)

        // Rotate turns the image a quarter clockwise: its red left half comes on top.
        screen.findViewById<View>(R.id.crop_rotate)!!.performClick()
        screen.findViewById<View>(R.id.crop_done)!!.performClick()
        StartApp.settle()
        val cropped = BitmapFactory.decodeFile(File(activity.cacheDir, "cropped_image").path)
        assertEquals(cropped.width.toDouble(), cropped.height.toDouble(), 1.0)
        // Samples the centre column a quarter and three quarters of the way down. The 200 and 60
        // bounds accept only near-pure red above and near-pure blue below.
        val top = cropped.getPixel(cropped.width / 2, cropped.height / 4)
        val bottom = cropped.getPixel(cropped.width / 2, cropped.height * 3 / 4)
        assertTrue(Color.red(top) > 200 && Color.blue(top) < 60 && Color.blue(bottom) > 200 && Color.red(bottom) < 60)
        // The cropped file becomes the first part's image, and the app returns to screen 0.
        assertEquals("cropped_image", activity.parts[0].imageName)
        assertEquals(0, activity.currentScreen)
    }

    @Test
    fun cancellingACropReturnsWithNoChange() {
        // Read before the pick, so the name can be compared after the crop is closed.
        val part = activity.parts[0].imageName
        val screen = pickImage()
        screen.findViewById<View>(R.id.crop_close)!!.performClick()
        StartApp.settle()
        assertEquals(0, activity.currentScreen)
        assertNull(activity.findScreen("SCREEN_CROP"))
        // Closing writes no cropped_image file, and the first part keeps its earlier name.
        assertFalse(File(activity.cacheDir, "cropped_image").exists())
        assertEquals(part, activity.parts[0].imageName)
    }
}
