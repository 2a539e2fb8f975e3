/*
 * The companion's settle is shared by the other tests, which call it after each step that starts
 * background work or posts to the main looper, so that the drawn window and every later assertion
 * see finished state.
 */
package albetra.core.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app: MainActivity launched as the launcher does, left to settle, and its window saved
 * to target/screens/start.png. Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val window = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, so the saved picture covers the whole
        // window.
        val picture = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(picture))
        val file = File("target/screens/start.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved " + file.absolutePath)
    }

    companion object {
        /** Runs the main thread's posts, delayed ones included, while the background work ends. */
        fun settle() {
            // Forty rounds give background threads 40 × 50 ms = 2 s of real time to finish.
            // Meanwhile the paused main looper's clock moves 40 × 100 ms = 4 s, running every
            // delayed post that falls due within that span.
            for (round in 0 until 40) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }
    }
}
