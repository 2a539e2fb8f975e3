package app.holder

import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import app.shared.CompositeAdapter
import app.state.StateSource
import app.target.OverlayTarget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OverlayControllerTest {
    @Test
    fun anEnabledOverlayShowsTheBindingsErrorCountOverTheRoot() {
        val binding = StateSource(listOf(IllegalStateException("a"), IllegalStateException("b")), listOf(Exception("w")))
        val observers = ArrayList<Any?>()
        val root = FrameLayout(RuntimeEnvironment.getApplication())
        OverlayController(object : OverlayTarget {}, true, CompositeAdapter(binding, 0, observers)).attach(root)
        assertEquals(1, observers.size)
        assertEquals("2 errors, 1 warning", (root.getChildAt(0) as TextView).text.toString())

        val disabled = FrameLayout(RuntimeEnvironment.getApplication())
        OverlayController(object : OverlayTarget {}, false, CompositeAdapter(binding, 0, ArrayList<Any?>())).attach(disabled)
        assertEquals(0, disabled.childCount)
    }
}
