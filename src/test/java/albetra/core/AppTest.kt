/*
 * Checks that App.categories is built from the part assets in numeric order, and that skipped
 * indices list the parts without a category of their own.
 */
package albetra.core

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun categoriesComeFromThePartAssetsInNumericOrder() {
        // Each category's preview is its ".0" image, and its items are the numbered images after
        // it.
        assertEquals(listOf("1.0.png", "2_5.0.png", "3.0.png", "4.0.png"), App.categories.map { it.preview })
        assertEquals(listOf("1.1.png", "1.2.png", "1.3.png"), App.categories[0].items)
        assertEquals(listOf("2_5.1.png", "2_5.2.png"), App.categories[1].items)
        // Part 5 is drawn through category 2_5 and owns no category.
        assertEquals(listOf(4), App.skippedIndices)
    }
}
