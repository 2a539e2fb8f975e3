/*
 * Checks that SynchronizedLazy runs its initializer only on the first read of value and returns
 * the same result afterwards. toString gives the not-initialized message until that read and the
 * value after it.
 */
package coroutines

import org.junit.Assert.assertEquals
import org.junit.Test

class SynchronizedLazyTest {
    @Test
    fun theValueIsComputedOnceOnFirstUse() {
        var runs = 0
        val lazy = SynchronizedLazy { ++runs; "value" }
        assertEquals("Lazy value not initialized yet.", lazy.toString())
        assertEquals(0, runs)
        assertEquals("value", lazy.value)
        assertEquals("value", lazy.value)
        assertEquals(1, runs)
        assertEquals("value", lazy.toString())
    }
}
