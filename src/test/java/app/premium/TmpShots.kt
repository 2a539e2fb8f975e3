package app.premium

import albetra.core.activity.MainActivity
import albetra.core.activity.StartApp
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TmpShots {
    @Test
    fun shots() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StartApp.settle()
        val src = File(activity.cacheDir, "wallpaper_src.png")
        val b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888); b.eraseColor(0xFF2196F3.toInt())
        src.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
        for (i in 7..7) {
            activity.startCrop(android.net.Uri.fromFile(src), 16, 9, null, true)
            StartApp.settle()
            val window = activity.window.decorView
            val picture = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
            window.draw(Canvas(picture))
            val file = File("/tmp/shots/screen$i.png")
            file.parentFile!!.mkdirs()
            file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
