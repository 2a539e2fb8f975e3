/*
 * Covers two uses of OverlayController. With a target, an enabled flag and a CompositeAdapter, it
 * adds a TextView to the attached root that counts the StateSource's errors and warnings, and it
 * registers one observer. When started is cleared, it removes both. Wrapped around a TaggedHolder
 * whose LocationClient talks to a binder, requestUpdates and removeAll reach that binder, and the
 * fake service here decodes and records each call.
 */
package app.holder

import android.app.Application
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.widget.FrameLayout
import android.widget.TextView
import app.callbacks.CallbackKey
import app.requests.UpdateCallback
import app.shared.CompositeAdapter
import app.state.StateSource
import app.target.OverlayTarget
import com.google.android.gms.internal.location.zzba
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
        // The adapter gets the observers list itself, so its size shows how many observers the
        // overlay holds.
        val overlay = OverlayController(object : OverlayTarget {}, true, CompositeAdapter(binding, 0, observers))
        overlay.attach(root)
        overlay.refresh()
        assertEquals(1, observers.size)
        assertEquals("2 errors, 1 warning", (root.getChildAt(0) as TextView).text.toString())

        val disabled = FrameLayout(RuntimeEnvironment.getApplication())
        OverlayController(object : OverlayTarget {}, false, CompositeAdapter(binding, 0, ArrayList<Any?>())).attach(disabled)
        assertEquals(0, disabled.childCount)
        overlay.started = false
        overlay.refresh()
        // Refreshing with started cleared unregisters the observer and takes the label off the
        // root.
        assertEquals(listOf(0, 0), listOf(observers.size, root.childCount))
    }

    @Test
    fun locationListenersAreRegisteredOnceByKeyAndAllRemovedThroughTheService() {
        // Each call to the service: its code, the operation, and the listener's transport.
        val calls = ArrayList<List<Any?>>()
        val service = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                // Reads the fields in a fixed order: interface token, a leading int, the
                // operation, an optional long behind a presence flag, then the listener's binder.
                data.enforceInterface("location")
                data.readInt()
                val operation = data.readInt()
                if (data.readInt() == 1) data.readLong()
                calls += listOf(code, operation, data.readStrongBinder())
                reply!!.writeNoException()
                return true
            }
        }
        val controller = OverlayController(TaggedHolder(0, LocationClient().apply { this.service = LocationServiceProxy(service, "location") }))
        val listener = Any()
        val callback = object : Binder(), UpdateCallback {
            override fun asBinder(): IBinder = this
        }
        // Three requests, the first two with the same CallbackKey, produce only two register calls
        // (operation 1); both carry one transport, and removeAll adds a single operation 2.
        repeat(2) { controller.requestUpdates(zzba(1000), androidx.emoji2.text.f(listener, CallbackKey(listener, "updates")), callback) }
        controller.requestUpdates(zzba(1000), androidx.emoji2.text.f(Any(), null), callback)
        controller.removeAll()
        controller.disable()

        val transport = calls[0][2]
        assertEquals(listOf(listOf(59, 1, transport), listOf(59, 1, transport), listOf(59, 2, transport)), calls)
    }
}
