/*
 * Checks that calling initSavedImages again after a save keeps existing gallery entries: slot 2
 * keeps avatar_1.png and the other five of the six slots stay empty.
 */
package config

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {
    @Test
    fun galleryKeepsItsSlotsWhenTheyAreSetUpAgain() {
        val config = AppConfig.getInstance()
        config.initSavedImages()
        config.savedImages[2] = "avatar_1.png"
        config.save()

        config.initSavedImages()

        assertEquals(listOf("", "", "avatar_1.png", "", "", ""), config.savedImages.values.toList())
    }
}
