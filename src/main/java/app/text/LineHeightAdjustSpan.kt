/*
 * Changes the line metrics of lines the span covers, forcing the ascent-to-descent height to
 * fixedHeight and raising the span's first line by topShift. State is kept between chooseHeight
 * calls: the metrics are saved once, then restored on later lines, so scaling starts from the same
 * base each time. A line containing a newline clears started.
 */
package app.text

import android.graphics.Paint
import android.text.Spanned
import android.text.style.LineHeightSpan

import app.util.MathUtils

  class LineHeightAdjustSpan(
    val topShift: Int,    // in pixels
    val fixedHeight: Int) : LineHeightSpan {

  var started = false

  var savedTop: Int = -1
  var savedAscent: Int = -1
  var savedDescent: Int = -1
  var savedBottom: Int = -1

  override fun chooseHeight(text: CharSequence?, start: Int, end: Int, top: Int, v: Int, fm: Paint.FontMetricsInt) {
    val spanStart: Int
    val spanEnd: Int
    val spanned = text as? Spanned
    // Text that is not Spanned leaves fm untouched.
    if (spanned == null) return;
    spanStart = (text as Spanned).getSpanStart(this)
    spanEnd = (text as Spanned).getSpanEnd(this)

    if (started) {
      fm.top = savedTop
      fm.ascent = savedAscent
      fm.descent = savedDescent
      fm.bottom = savedBottom
    } else if (start >= spanStart) {
      started = true
      savedTop = fm.top
      savedAscent = fm.ascent
      savedDescent = fm.descent
      savedBottom = fm.bottom
    }

    if (start <= spanEnd && spanStart <= end) {
      if (fixedHeight > 0) {
        val originalHeight = fm.descent - fm.ascent
        val topHeight = fm.top - fm.ascent // will be negative
        val bottomHeight = fm.bottom - fm.descent

        if (originalHeight > 0) {
          // For example, descent 10 and ascent -30 give a height of 40; with fixedHeight 60 the
          // scale is 1.5, so descent becomes roundToPixel(15) and ascent becomes 15 - 60 = -45.
          val newDescent = MathUtils.roundToPixel(fm.descent * (fixedHeight * 1.0f / originalHeight))

          fm.descent = newDescent
          fm.ascent = fm.descent - fixedHeight
          fm.top = fm.ascent + topHeight
          fm.bottom = fm.descent + bottomHeight
        }
      }
    }
    // Only a line containing the span start, and only a positive topShift, moves top and ascent
    // up.
    if (start <= spanStart && spanStart <= end && topShift > 0) {
      fm.top -= topShift
      fm.ascent -= topShift
    }
    if (text.subSequence(start, end).toString().contains("\n")) started = false
  }
}
