/*
 * Runs BitmapLoadRequest on the app's executors under Robolectric's native graphics, with a
 * listener that records each bitmap or error in events. settle drains the main looper until the
 * render has reported. The test checks the bitmap's size and two of its pixels, then checks that a
 * render cancelled the way MainActivity does it reports nothing.
 */
package image.loader

import albetra.core.App
import albetra.core.model.ImagePart
import android.graphics.Bitmap
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BitmapLoadRequestTest {
    private val events = ArrayList<Any>()
    private val listener = object : BitmapCallback {
        override fun onCancelled() {}
        override fun onError() { events.add("error") }
        override fun onLoaded(bitmap: Bitmap) { events.add(bitmap) }
    }

    private fun render() = BitmapLoadRequest(App.backgroundExecutor, App.mainThreadExecutor, listener).apply {
        start(RuntimeEnvironment.getApplication(), listOf(ImagePart("1.1.png"), ImagePart("4.1.png")), 300, 600, 1)
    }

    /** Runs the main thread's posts until the render has reported, or for the given rounds. */
    private fun settle(rounds: Int = 100, until: () -> Boolean) {
        // Each round sleeps 50 ms so the background work can progress before the looper is
        // drained; 100 rounds cap the wait near five seconds, after which the assertions fail
        // rather than hang.
        for (round in 0 until rounds) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
        }
    }

    @Test
    fun aRenderReportsItsBitmapAndACancelledOneNothing() {
        render()
        settle { events.isNotEmpty() }
        // single() also fails on a second report, and the cast fails if an error string arrived
        // instead of a bitmap.
        val bitmap = events.single() as Bitmap
        assertEquals(listOf(300, 300), listOf(bitmap.width, bitmap.height))
        // The hat of part 4 over the background of part 1.
        assertEquals(0xFFB71C1C.toInt(), bitmap.getPixel(150, 70))
        assertEquals(0xFFBBDEFB.toInt(), bitmap.getPixel(5, 5))

        events.clear()
        render().apply {
            // As MainActivity.cancelRender does.
            cancelled = true
            this.listener = null
            paths.clear()
        }
        // The condition never holds, so all 30 rounds run, about 1.5 seconds, which gives any late
        // report time to arrive.
        settle(30) { false }
        assertTrue(events.isEmpty())
    }
}
