package app.text

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.text.style.ParagraphStyle

class TextSizeSpan
    /**
     * @param size text size as passed to [android.text.TextPaint.setTextSize]
     */
    (val size: Int,        // px

     // 0==setTextSize
     // otherwise set scaleX
     val sizeMode: Int) : MetricAffectingSpan(), ParagraphStyle {

    // Drawing always uses the full size, whatever sizeMode is.
    override fun updateDrawState(tp: TextPaint) {
        tp.textSize = size.toFloat()
    }

    override fun updateMeasureState(tp: TextPaint) {
        when(sizeMode) {
            0 -> tp.textSize = size.toFloat()
            else -> tp.textScaleX = size.toFloat() / tp.textSize
        }
    }

}
