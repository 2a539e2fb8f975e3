/*
 * Simplest shape: it returns the colour and size it was built with and has no outline.
 */
package app.widgets

import app.crypto.AvatarRenderer
/** An indicator item filled with one colour. */
class PlainShape(val color: Int, val size: AvatarRenderer) : IndicatorShape() {
    override fun itemColor() = color
    override fun currentSize() = size
}
