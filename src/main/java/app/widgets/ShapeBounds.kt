/*
 * Holds a rounded rectangle's width, height and corner radius, and reports the first two through
 * AvatarRenderer.
 */
package app.widgets

import app.crypto.AvatarRenderer

/** The size of a rounded-rectangle indicator item. */
class ShapeBounds(val width: Float, val height: Float, val cornerRadius: Float) : AvatarRenderer() {
    override fun width() = width
    override fun height() = height

    /**
     * resized ignores the old width and height; mask 4 or 6 keeps the radius, and mask 3 sets it
     * to 0f.
     */
    companion object {
        /** A copy with a new width and height; mask bit 4 keeps the corner radius. */
        @JvmStatic
        fun resized(bounds: ShapeBounds, width: Float, height: Float, mask: Int): AvatarRenderer =
            ShapeBounds(width, height, if (mask and 4 != 0) bounds.cornerRadius else 0f)
    }
}
