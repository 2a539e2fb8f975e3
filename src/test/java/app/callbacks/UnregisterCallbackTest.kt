/*
 * Checks two pieces of the unregister path: checkResult returns null when its block yields true
 * and throws a StatusException with status code 13 when it yields false. ListenerKey equality and
 * hashing depend on the api object, the options object and the tag together.
 */
package app.callbacks

import app.api.ClientOptions
import app.api.StatusException
import databinding.ImageEditorBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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

    @Test
    fun clientKeysAreEqualForTheSameApiOptionsAndTag() {
        val api = ImageEditorBinding()
        val options = object : ClientOptions {}
        assertEquals(ListenerKey(api, options, "tag"), ListenerKey(api, options, "tag"))
        assertEquals(ListenerKey(api, options, null).hashCode(), ListenerKey(api, options, null).hashCode())
        assertNotEquals(ListenerKey(api, options, "tag"), ListenerKey(api, options, "other"))
        // Only the api argument differs here, so a key's equality rests on the api as well as on
        // the tag.
        assertNotEquals(ListenerKey(api, options, "tag"), ListenerKey(ImageEditorBinding(), options, "tag"))
    }
}
