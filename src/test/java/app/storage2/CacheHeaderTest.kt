/*
 * Writes a CacheHeader to a temporary file, checks the file is exactly 24 bytes, and reads it back
 * equal to the original, flags included.
 */
package app.storage2

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class CacheHeaderTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun theHeaderRoundTripsThroughA24ByteFile() {
        val file = folder.newFile("cache.hdr")
        val header = CacheHeader(7, 1_700_000_000_000L, 4096L, 3)
        header.write(file)
        assertEquals(24L, file.length())
        assertEquals(header, CacheHeader.read(file))
        assertEquals(3, CacheHeader.read(file).flags)
    }
}
