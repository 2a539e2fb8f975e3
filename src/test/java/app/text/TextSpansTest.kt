/*
 * Checks the custom text spans against the paint settings and font metrics they change.
 */
package app.text

import android.app.Application
import android.graphics.Paint
import android.text.SpannableString
import android.text.TextPaint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextSpansTest {
    @Test
    fun sizeAndShadowSpansSetThePaint() {
        val paint = TextPaint().apply { textSize = 10f }
        // With 1 as the second argument, the span changes the horizontal scale, to 3 for 30 on a
        // paint of size 10. With 0, it sets the text size itself to 30.
        TextSizeSpan(30, 1).updateMeasureState(paint)
        assertEquals(3f, paint.textScaleX, 0f)
        TextSizeSpan(30, 0).updateMeasureState(paint)
        assertEquals(30f, paint.textSize, 0f)

        // The read-back shows ShadowParams taking dx, dy, radius and colour in that order: radius
        // 4, dx 2, dy 3.
        ShadowSpan(ShadowParams(2f, 3f, 4f, 0x7f000000)).updateDrawState(paint)
        assertEquals(listOf(4f, 2f, 3f), listOf(paint.shadowLayerRadius, paint.shadowLayerDx, paint.shadowLayerDy))
        assertEquals(0x7f000000, paint.shadowLayerColor)
    }

    @Test
    fun lineHeightSpanFixesTheLineHeightAndShiftsTheFirstLine() {
        val text = SpannableString("ab\ncd")
        val span = LineHeightAdjustSpan(5, 30)
        text.setSpan(span, 0, text.length, 0)
        val fm = Paint.FontMetricsInt().apply { top = -20; ascent = -16; descent = 4; bottom = 6 }
        // The new ascent-to-descent span is 35, the 30 of line height plus the 5 shift for the
        // first line. Of the 15 added to the original 20, 13 go above (top and ascent) and 2 go
        // below (descent and bottom).
        span.chooseHeight(text, 0, 3, 0, 0, fm)
        assertEquals(listOf(-33, -29, 6, 8), listOf(fm.top, fm.ascent, fm.descent, fm.bottom))

        // A font with no height is left as it is instead of being divided by zero.
        val flat = Paint.FontMetricsInt()
        span.chooseHeight(text, 3, 5, 0, 0, flat)
        assertEquals(0, flat.descent)
    }
}
