/*
 * Checks that ActivityLauncher throws IllegalStateException for a key the registry has not
 * registered. Once registry.b maps the key to 65536, launching passes that code and the input to
 * the registry's b override. The override also records its d list, which then holds the key.
 */
package app.result

import androidx.activity.k_2
import app.crypto.IssuerFinder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ActivityLauncherTest {
    @Test
    fun aRegisteredKeyLaunchesWithItsRequestCode() {
        val launched = mutableListOf<Any?>()
        val registry = object : k_2() {
            override fun b(requestCode: Int, contract: IssuerFinder, input: Any?) {
                launched.addAll(listOf(requestCode, input, d.toList()))
            }
        }
        val contract = object : IssuerFinder() {}
        assertThrows(IllegalStateException::class.java) { ActivityLauncher(registry, "pick", contract).launch("image/*") }

        registry.b["pick"] = 65536
        ActivityLauncher(registry, "pick", contract).launch("image/*")
        assertEquals(listOf(65536, "image/*", listOf("pick")), launched)
    }
}
