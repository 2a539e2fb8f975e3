/*
 * Checks the colour getters and setters that work on one channel of a packed ARGB int, and the
 * chained versions that first parse a colour string.
 */
package app.shader.property

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ColorFunctionsTest {
    /**
     * Each channel holds a different byte (alpha 0x80, red 0x11, green 0x22, blue 0x33), so a
     * getter reading the wrong channel fails.
     */
    private val color = 0x80112233.toInt()

    @Test
    fun colorFunctionsReadAndSetOneChannel() {
        assertEquals(listOf(0x80, 0x11, 0x22, 0x33), listOf(ColorAlphaGetter.instance, ColorRedGetter.instance,
            ColorGreenGetter.instance, ColorBlueGetter.instance).map { it.evaluate(listOf(color)) })
        // Setting a channel to 255 replaces only that byte; for example, the red setter turns
        // 0x80112233 into 0x80ff2233.
        assertEquals(listOf(0xff112233.toInt(), 0x80ff2233.toInt(), 0x8011ff33.toInt(), 0x801122ff.toInt()),
            listOf(ColorAlphaSetter.instance, ColorRedSetter.instance, ColorGreenSetter.instance,
                ColorBlueSetter.instance).map { it.evaluate(listOf(color, 255)) })
        assertEquals("setColorBlue", ColorBlueSetter.instance.propertyName)
    }

    @Test
    fun stringColorFunctionsParseTheColorFirst() {
        assertEquals(0xab, ChainedColorGreenGetter.instance.evaluate(listOf("#00ab00")))
        assertEquals(0x40, ChainedColorAlphaGetter.instance.evaluate(listOf("#40000000")))
        // A six-digit string comes out with alpha ff, so setting blue to 16 on #000000 gives
        // 0xff000010.
        assertEquals(0xff000010.toInt(), ChainedColorBlueSetter.instance.evaluate(listOf("#000000", 16)))
        assertEquals("getColorRed", ChainedColorRedGetter.instance.propertyName)
    }
}
