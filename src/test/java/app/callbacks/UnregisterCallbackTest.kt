package app.callbacks

import app.api.StatusException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class UnregisterCallbackTest {
    @Test
    fun aFalseResultFailsWithStatus13() {
        assertNull(UnregisterCallback().checkResult { true })
        val error = assertThrows(StatusException::class.java) { UnregisterCallback().checkResult { false } }
        assertEquals(13, error.status.statusCode)
    }
}
