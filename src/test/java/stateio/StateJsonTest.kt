/*
 * Round-trips image parts through AppConfig.saveState and StateJson.parseParts under Robolectric,
 * reading the saved JSON back from PREF_SAVED_STATE.
 */
package stateio

import albetra.core.model.ImagePart
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StateJsonTest {
    @Test
    fun savedPartsAreReadBackWithGapsAndColours() {
        val config = AppConfig.getInstance()
        val parts = arrayListOf(ImagePart("1.2.png"), ImagePart(null), ImagePart("3.1.png").apply { setColor(0xFF00FF00.toInt()) })
        config.saveState(parts)

        val read = StateJson.parseParts(config.preferences.getString("PREF_SAVED_STATE", null))

        assertEquals(listOf("1.2.png", null, "3.1.png"), read.map { it.imageName })
        // A part with no colour set reads back as -1, so only the third part keeps its green; the
        // null name stays as a gap at index 1.
        assertEquals(listOf(-1, -1, 0xFF00FF00.toInt()), read.map { it.color })
    }
}
