/*
 * Computes the size, colours and on-screen rectangle of an indicator item that moves with a scroll
 * fraction. The constructor fixes the item size from the style's shape. onPageScrolled,
 * updateSpacing and updateItemWidth only store the fraction, the spacing and a width override, and
 * getItemBounds later reads them. getItemBounds turns those values and the caller's x offset into
 * a rectangle and clamps it into the viewport. In mode 0 the whole item slides; in other modes it
 * stretches across the gap and then shrinks. Stroke colour and width come from the shape only when
 * it is stroked.
 */
package app.chart

import android.graphics.RectF
import app.crypto.AvatarRenderer
import app.widgets.PlainShape
import app.widgets.ShapeBounds
import app.widgets.StrokedShape
import app.widgets.StyleParams
import app.widgets.IndicatorShape

class BarRenderer(state: StyleParams, mode: Int) : BarFrameRenderer {
    /**
     * Scroll offset stored by onPageScrolled. getItemBounds floors each edge's movement at zero
     * and caps it at one spacing from xOffset.
     */
    var fraction: Float = 0f
    var spacing: Float = 0f
    /**
     * Zero means no override, and getItemBounds then uses the selected style's current width.
     */
    var widthOverride: Float = 0f
    val mode: Int
    val state: StyleParams
    /**
     * One rectangle is reused and returned by every getItemBounds call, so a caller that keeps a
     * result must copy it before the next call.
     */
    val pos: RectF
    val shape: AvatarRenderer

    init {
        this.mode = mode
        when (mode) {
            1 -> {
                this.state = state
                this.pos = RectF()
                val current: IndicatorShape = state.shape
                val size: AvatarRenderer
                // A stroked shape grows by its stroke width in both dimensions, so 10 by 6 bounds
                // with stroke 2 become 12 by 8. Any other shape kind makes construction throw.
                if (current is PlainShape) {
                    size = current.size
                } else {
                    if (current !is StrokedShape) {
                        throw NoWhenBranchMatchedException()
                    }
                    val bounds = current.size
                    val width = bounds.width
                    val strokeWidth = current.strokeWidth
                    size = ShapeBounds.resized(bounds, width + strokeWidth, bounds.height + strokeWidth, 4)
                }
                this.shape = size
            }

            else -> {
                this.state = state
                this.pos = RectF()
                val current: IndicatorShape = state.shape
                val size: AvatarRenderer
                if (current is PlainShape) {
                    size = current.size
                } else {
                    if (current !is StrokedShape) {
                        throw NoWhenBranchMatchedException()
                    }
                    val bounds = current.size
                    val width = bounds.width
                    val strokeWidth = current.strokeWidth
                    size = ShapeBounds.resized(bounds, width + strokeWidth, bounds.height + strokeWidth, 4)
                }
                this.shape = size
            }
        }
    }

    private fun onItemBound(i: Int) {}

    private fun onItemUnbound(i: Int) {}

    private fun onItemShown(i: Int) {}

    private fun onItemHidden(i: Int) {}

    override fun onPageSelected(i: Int) {
        val currentMode = mode
    }

    /**
     * Every index gets the same size, fixed at construction.
     */
    override fun getItemSize(i: Int): AvatarRenderer {
        return when (mode) {
            0 -> shape
            else -> shape
        }
    }

    override fun updateSpacing(value: Float) {
        when (mode) {
            0 -> spacing = value
            else -> spacing = value
        }
    }

    /**
     * Shapes that are not stroked report colour 0, and getStrokeWidth likewise reports 0.
     */
    override fun getStrokeColor(i: Int): Int {
        return when (mode) {
            0 -> {
                val current = state.shape
                if (current is StrokedShape) current.strokeColor else 0
            }

            else -> {
                val current = state.shape
                if (current is StrokedShape) current.strokeColor else 0
            }
        }
    }

    override fun onPageUnselected(i: Int) {
        val currentMode = mode
    }

    override fun getItemBounds(xOffset: Float, centerY: Float, viewportWidth: Float, isRtl: Boolean): RectF {
        when (mode) {
            // Mode 0 slides the whole item. In left-to-right layout both edges move right by
            // spacing times fraction: xOffset 100, spacing 20, fraction 0.5 and width 10 give left
            // 105 and right 115. Right-to-left mirrors this toward smaller x.
            0 -> {
                var width = widthOverride
                val params = state
                if (width == 0.0f) {
                    width = params.selectedStyle.currentSize().width()
                }
                val bounds = pos
                if (isRtl) {
                    val unit = spacing
                    val start = xOffset - (fraction * unit).coerceAtMost(unit)
                    val half = width / 2.0f
                    bounds.left = start - half
                    bounds.right = xOffset - (spacing * fraction).coerceAtLeast(0.0f) + half
                } else {
                    val start = (spacing * fraction).coerceAtLeast(0.0f) + xOffset
                    val half = width / 2.0f
                    bounds.left = start - half
                    val unit = spacing
                    bounds.right = (fraction * unit).coerceAtMost(unit) + xOffset + half
                }
                bounds.top = centerY - params.selectedStyle.currentSize().height() / 2.0f
                bounds.bottom = params.selectedStyle.currentSize().height() / 2.0f + centerY
                // Keep the bounds inside [0, viewportWidth].
                val left: Float = bounds.left
                if (left < 0.0f) {
                    bounds.offset(-left, 0.0f)
                }
                val right: Float = bounds.right
                // This check runs after the left shift, so an item wider than the viewport ends up
                // right-aligned with a negative left.
                if (right > viewportWidth) {
                    bounds.offset(-(right - viewportWidth), 0.0f)
                }
                return bounds
            }

            else -> {
                // In left-to-right layout, the right edge reaches xOffset plus spacing by fraction
                // 0.5, and the left edge starts moving only after 0.5. With xOffset 100, spacing
                // 20 and width 10, fraction 0.25 gives 95 to 115 and fraction 0.75 gives 105 to
                // 125.
                var width = widthOverride
                val params = state
                if (width == 0.0f) {
                    width = params.selectedStyle.currentSize().width()
                }
                val bounds = pos
                bounds.top = centerY - params.selectedStyle.currentSize().height() / 2.0f
                // Right-to-left uses the same timing, but the left edge leads toward smaller x and
                // the right edge follows.
                if (isRtl) {
                    val unit = spacing
                    val start = xOffset - ((fraction - 0.5f) * unit * 2.0f).coerceAtLeast(0.0f)
                    val half = width / 2.0f
                    bounds.right = start + half
                    val nextUnit = spacing
                    bounds.left = xOffset - (fraction * nextUnit * 2.0f).coerceAtMost(nextUnit) - half
                } else {
                    val unit = spacing
                    val start = (fraction * unit * 2.0f).coerceAtMost(unit) + xOffset
                    val half = width / 2.0f
                    bounds.right = start + half
                    val nextUnit = spacing
                    bounds.left = ((fraction - 0.5f) * nextUnit * 2.0f).coerceAtLeast(0.0f) + xOffset - half
                }
                bounds.bottom = params.selectedStyle.currentSize().height() / 2.0f + centerY
                // Keep the bounds inside [0, viewportWidth].
                val left: Float = bounds.left
                if (left < 0.0f) {
                    bounds.offset(-left, 0.0f)
                }
                val right: Float = bounds.right
                if (right > viewportWidth) {
                    bounds.offset(-(right - viewportWidth), 0.0f)
                }
                return bounds
            }
        }
    }

    override fun updateItemWidth(value: Float) {
        when (mode) {
            0 -> widthOverride = value
            else -> widthOverride = value
        }
    }

    override fun getItemColor(i: Int): Int {
        return when (mode) {
            0 -> state.shape.itemColor()
            else -> state.shape.itemColor()
        }
    }

    /**
     * Only stores the offset; the item moves on the next getItemBounds call.
     */
    override fun onPageScrolled(i: Int, offset: Float) {
        when (mode) {
            0 -> fraction = offset
            else -> fraction = offset
        }
    }

    override fun getStrokeWidth(i: Int): Float {
        return when (mode) {
            0 -> {
                val current = state.shape
                if (current is StrokedShape) current.strokeWidth else 0.0f
            }

            else -> {
                val current = state.shape
                if (current is StrokedShape) current.strokeWidth else 0.0f
            }
        }
    }
}
