/*
 * Renders four ImageParts, one of them with a null name, through MediaUtils.composeBitmap with
 * native graphics, then samples three pixels. The samples show that later parts are drawn over
 * earlier ones and that a part given a colour is drawn in that colour.
 */
package app.media

import albetra.core.model.ImagePart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaUtilsTest {
    @Test
    fun composeBitmapLayersPartsInOrderAndTintsAnEditablePart() {
        // Background, body, then the white eye bar of part 3 (an editable part) coloured red.
        val eyes = ImagePart("3.1.png").apply { setColor(0xFFFF0000.toInt()) }
        val parts = listOf(ImagePart("1.1.png"), ImagePart("2_5.1.png"), ImagePart(null), eyes)

        val bitmap = MediaUtils.composeBitmap(RuntimeEnvironment.getApplication(), parts, 1, 256, 512)!!

        assertEquals(256, bitmap.width)
        assertEquals(0xFFBBDEFB.toInt(), bitmap.getPixel(5, 5))
        assertEquals(0xFFFB8C00.toInt(), bitmap.getPixel(128, 200))
        assertEquals(0xFFFF0000.toInt(), bitmap.getPixel(128, 120))
    }
}
