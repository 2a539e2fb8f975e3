/*
 * Reports its fill colour and ShapeBounds size; the stroke width and colour are held for whoever
 * draws the item.
 */
package app.widgets

/** An indicator item filled with one colour and outlined with another. */
class StrokedShape(val color: Int, val size: ShapeBounds, val strokeWidth: Float, val strokeColor: Int) : IndicatorShape() {
    override fun itemColor() = color
    override fun currentSize() = size
}
