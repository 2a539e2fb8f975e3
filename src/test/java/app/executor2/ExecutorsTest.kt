/*
 * Exercises three executors in one pass. MainExecutor posts to the main looper, which Robolectric
 * holds until idle() drains it. DispatchExecutor(0) runs its task inline on the caller's thread.
 * DispatchExecutor(1) hands the task to a worker thread whose name starts with arch_disk_io_.
 */
package app.executor2

import android.app.Application
import android.os.Looper
import app.threading.DispatchExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExecutorsTest {
    @Test
    fun tasksRunOnTheMainThreadInlineOrOnTheDiskThreads() {
        var ranOnMain = false
        MainExecutor.getInstance().post { ranOnMain = Looper.myLooper() == Looper.getMainLooper() }
        // Until the paused main looper is drained the posted task has not run, and ranOnMain would
        // still be false.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ranOnMain)

        var inline: Thread? = null
        DispatchExecutor(0).execute { inline = Thread.currentThread() }
        assertEquals(Thread.currentThread(), inline)

        val worker = CompletableFuture<String>()
        DispatchExecutor(1).execute { worker.complete(Thread.currentThread().name) }
        // The wait is capped at five seconds, so a task that never runs fails the test instead of
        // hanging it.
        assertTrue(worker.get(5, TimeUnit.SECONDS).startsWith("arch_disk_io_"))
    }
}
