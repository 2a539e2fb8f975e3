/*
 * Tests ImageSaveTask under Robolectric with native graphics. An ImageSaver gets an image key, a
 * listener and two parts, the task runs on the saver's executor, and the main looper is drained
 * until a save is reported. The test then decodes the PNG from the gallery folder and checks its
 * width and one pixel. A second saver whose context reference is cleared must report exactly one
 * error.
 */
package image.loader

import albetra.core.App
import albetra.core.model.ImagePart
import android.graphics.BitmapFactory
import android.os.Looper
import app.display.DisplayUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import saver.ImageSaver
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageSaveTaskTest {
    @Test
    fun savedPartsBecomeAPngInTheGalleryReportedWithItsName() {
        val app = RuntimeEnvironment.getApplication()
        val saved = ArrayList<Pair<Int, String>>()
        val saver = ImageSaver(app, App.backgroundExecutor, App.mainThreadExecutor)
        // The key set here is what onItemSaved reports as its index, checked below as 3.
        saver.imageKey = 3
        saver.listener = object : ImageTaskCallback {
            override fun onCancelled() {}
            override fun onError() {}
            override fun onItemSaved(index: Int, path: String) { saved.add(index to path) }
        }
        saver.parts.addAll(listOf(ImagePart("1.2.png"), ImagePart("2_5.1.png")))

        saver.executor.execute(ImageSaveTask(saver, 0))
        // Up to 100 rounds of 50 ms, about five seconds, before saved.single() fails on an empty
        // list.
        for (round in 0 until 100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            if (saved.isNotEmpty()) break
        }

        val (key, name) = saved.single()
        assertEquals(3, key)
        // The reported path is a bare file name, so it is resolved against filesDir/gallery.
        val png = BitmapFactory.decodeFile(File(File(app.filesDir, "gallery"), name).path)
        assertEquals(DisplayUtils.screenWidth(), png.width)
        assertEquals(0xFFC8E6C9.toInt(), png.getPixel(2, 2))

        // With the context gone the save fails and says so.
        var errors = 0
        val lost = ImageSaver(app, App.backgroundExecutor, App.mainThreadExecutor)
        lost.listener = object : ImageTaskCallback {
            override fun onCancelled() {}
            override fun onError() { errors++ }
            override fun onItemSaved(index: Int, path: String) {}
        }
        lost.contextRef.clear()
        // Runs directly on the test thread; a single idle of the main looper is then enough for
        // the one error report.
        ImageSaveTask(lost, 0).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, errors)
    }
}
