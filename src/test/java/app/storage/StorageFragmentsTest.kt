/*
 * Checks ProviderThunk cases 8 and 7 and KeyMatcher. A data store file can be claimed once, and a
 * second claim on the same file throws IllegalStateException. Key parts are joined with # and an
 * empty middle part is left out, so a, empty, s gives a#s. The matcher accepts a record with the
 * same id and rejects a value built from another id.
 */
package app.storage

import app.records.StoredRecord
import app.state.StateKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class StorageFragmentsTest {
    @Test
    fun aDataStoreFileCanBeClaimedOnlyOnce() {
        val file = File("prefs.pb")
        val store = T.z_2 { file }
        assertEquals(file, ProviderThunk(8, store).invoke())
        assertThrows(IllegalStateException::class.java) { ProviderThunk(8, T.z_2 { file }).invoke() }
    }

    @Test
    fun keysAreBuiltAndMatched() {
        assertEquals("a#s", ProviderThunk(7, StateKey("a", "", "s")).invoke())
        assertEquals("a#t#s", ProviderThunk(7, StateKey("a", "t", "s")).invoke())
        assertTrue(KeyMatcher("id1", 0).invoke(StoredRecord("id1")))
        assertTrue(!KeyMatcher("id1", 1).invoke(e5.g_2("id2")))
    }
}
