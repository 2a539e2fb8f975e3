/*
 * Tests the home-screen widget through Robolectric's widget manager: each test instance creates a
 * fresh widget, finds its ImageViews in the view built from its remote views, and clicks them.
 * Tapping the avatar starts an intent whose WIDGET_OPEN list names the parts on show, so that list
 * is how the tests read the widget's avatar. The roll button redraws the avatar once the main
 * looper is idled, and the same intent opens MainActivity, which takes over and saves those parts.
 */
package albetra.core.appwidget

import albetra.core.R
import albetra.core.activity.MainActivity
import albetra.core.activity.StartApp
import android.appwidget.AppWidgetManager
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stateio.StateJson

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    /**
     * JUnit builds a new instance for every test, so each test gets its own widget id and a
     * freshly created widget.
     */
    private val id = widgets.createWidget(ImageWidget::class.java, R.layout.widget_split)

    private fun view(viewId: Int) = widgets.getViewFor(id).findViewById<ImageView>(viewId)!!

    /** Taps the avatar; returns the intent it starts. */
    private fun tapAvatar() = view(R.id.imageW).performClick().let { shadowOf(app).nextStartedActivity }

    @Test
    fun addingTheWidgetShowsTheDefaultAvatarWithItsLinkedPart() {
        val avatar = (view(R.id.imageW).drawable as BitmapDrawable).bitmap
        assertEquals(300, avatar.width)
        // The background of part 1 fills the corner.
        assertEquals(0xFFBBDEFB.toInt(), avatar.getPixel(2, 2))
        assertNotNull(view(R.id.roll).drawable)
        assertEquals(listOf("1.1.png", "2_5.1.png", "3.1.png", "4.1.png", "5.1.png"), tapAvatar().getStringArrayListExtra("WIDGET_OPEN"))
    }

    @Test
    fun rollingShowsRandomAvatarsThatKeepTheirLinkedParts() {
        val first = tapAvatar().getStringArrayListExtra("WIDGET_OPEN")
        val rolled = (1..12).map {
            view(R.id.roll).performClick()
            // The roll's redraw is posted to the main looper; idling it makes the next tap read
            // the new parts.
            shadowOf(Looper.getMainLooper()).idle()
            tapAvatar().getStringArrayListExtra("WIDGET_OPEN")!!
        }
        assertTrue(rolled.any { it != first })
        // Each roll takes one variant of each category; 2_5.k.png brings 5.k.png with it.
        rolled.forEach { assertEquals(5, it.size); assertTrue(it.contains(it[1].substringAfter("_"))) }
    }

    @Test
    fun tappingTheAvatarOpensTheAppWithTheWidgetsPartsSaved() {
        view(R.id.roll).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val open = tapAvatar()
        val shown = open.getStringArrayListExtra("WIDGET_OPEN")
        assertEquals("ACTION_WIDGET_OPEN", open.action)
        val activity = Robolectric.buildActivity(MainActivity::class.java, open).setup().get()
        StartApp.settle()
        // The activity started with the widget's intent shows exactly the widget's parts, in the
        // same order.
        assertEquals(shown, activity.parts.map { it.imageName })
        val saved = AppConfig.getInstance().preferences.getString("PREF_SAVED_STATE", null)
        assertEquals(shown, StateJson.parseParts(saved).map { it.imageName })
    }
}
