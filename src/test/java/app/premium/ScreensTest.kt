package app.premium

import albetra.core.R
import albetra.core.activity.MainActivity
import albetra.core.activity.StartApp
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import screens.ProfileScreen
import screens.SettingsScreen
import ui.CropView
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreensTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun eachScreenOpensAttachedUnderItsTag() {
        StartApp.settle()
        val screens = listOf(
            SettingsScreen::class.java to "SCREEN_SETTINGS", GalleryScreen::class.java to "SCREEN_GALLERY",
            PremiumScreenView::class.java to "SCREEN_PREMIUM", ProfileScreen::class.java to "SCREEN_PROFILE",
            CropScreen::class.java to "SCREEN_CROP", StoreScreen::class.java to "SCREEN_STORE"
        )
        for ((index, screen) in screens.withIndex()) {
            activity.showScreen(index + 1)
            StartApp.settle()
            val shown = activity.findScreen(screen.second)
            assertTrue(screen.first.isInstance(shown))
            assertTrue(shown!!.isShown)
        }
    }

    @Test
    fun aPickedImageIsCroppedSquareIntoTheAvatarsFirstPart() {
        StartApp.settle()
        val picked = File(activity.cacheDir, "picked.png")
        val image = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)
        image.eraseColor(Color.RED)
        picked.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        MainActivity.onImagePicked(activity, Uri.fromFile(picked))
        StartApp.settle()
        val screen = activity.findScreen("SCREEN_CROP") as CropScreen
        val crop = (screen.binding.cropContainer as FrameLayout).findViewWithTag<CropView>("TAG_CROP_VIEW")
        assertEquals(400, crop.wholeImageRect!!.width())
        // The frame keeps the 1:1 ratio asked for, inside the image.
        val frame = crop.cropRect!!
        assertEquals(frame.width().toDouble(), frame.height().toDouble(), 1.0)
        assertTrue(frame.height() <= 200)

        screen.findViewById<View>(R.id.crop_done)!!.performClick()
        StartApp.settle()
        val cropped = BitmapFactory.decodeFile(File(activity.cacheDir, "cropped_image").path)
        assertEquals(cropped.width.toDouble(), cropped.height.toDouble(), 1.0)
        val pixel = cropped.getPixel(cropped.width / 2, cropped.height / 2)
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60)
        assertEquals("cropped_image", activity.parts[0].imageName)
        assertEquals(0, activity.currentScreen)
    }
}
