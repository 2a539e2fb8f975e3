/*
 * Page events (selected, unselected, and scrolled with an offset) drive the state from which the
 * item colours, the strokes and the selected item's bounds are read. getItemSize returns an
 * AvatarRenderer whose width and height give the item's size.
 */
package app.chart

import android.graphics.RectF
import app.crypto.AvatarRenderer

/** Works out the look of a page indicator's items and the selected item's bounds as pages scroll. */
interface BarFrameRenderer {
    fun onPageSelected(i: Int)
    fun getItemSize(i: Int): AvatarRenderer
    fun updateSpacing(value: Float)
    fun getStrokeColor(i: Int): Int
    fun onPageUnselected(i: Int)
    fun getItemBounds(xOffset: Float, centerY: Float, viewportWidth: Float, isRtl: Boolean): RectF
    fun updateItemWidth(value: Float)
    fun getItemColor(i: Int): Int
    fun onPageScrolled(i: Int, offset: Float)
    fun getStrokeWidth(i: Int): Float
}
