/*
 * Because the widget view is attached to no window, measure and layout are called by hand before
 * draw can paint it at a known size.
 */
package albetra.core.appwidget

import albetra.core.R
import android.appwidget.AppWidgetManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Shows the widget: adds it as a launcher does (onUpdate), lays it out at its 110dp minimum size on
 * a grey home screen and saves it to target/screens/widget.png. Run with
 * `mvn -q test -Dtest=StartWidget`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartWidget {
    @Test
    fun start() {
        val widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
        val view = widgets.getViewFor(widgets.createWidget(ImageWidget::class.java, R.layout.widget_split))
        // 110dp at xhdpi's density of 2.0 gives 220 px on each side.
        val size = (110 * view.resources.displayMetrics.density).toInt()
        // EXACTLY specs force both sides to that size, whatever the layout asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, size, size)
        val picture = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(picture)
        // Painted before the widget so that its transparent areas show this background.
        canvas.drawColor(0xFF607D8B.toInt())
        view.draw(canvas)
        val file = File("target/screens/widget.png")
        file.parentFile!!.mkdirs()
        // PNG is lossless, so the quality value of 100 does not change the file.
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved " + file.absolutePath)
    }
}
