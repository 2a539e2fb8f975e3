/*
 * An abstract base whose open members return empty defaults (null metrics, zero counts and sizes,
 * and a setter that does nothing), so a subclass overrides only the role it plays. Its companion
 * loads a part asset and scales it to a square.
 */
package app.crypto

import android.content.Context
import android.graphics.Bitmap
import android.util.DisplayMetrics
import app.media.MediaUtils
import java.io.IOException

abstract class AvatarRenderer {
    /** Pager role: the pages a pager view shows (none unless a pager bridge overrides these). */
    open fun getDisplayMetrics(): DisplayMetrics? = null
    open fun getItemCount(): Int = 0
    open fun getCurrentItem(): Int = 0
    open fun setCurrentItem(item: Int) {}

    /** Page-indicator role: an item's size (a shape's bounds override these). */
    open fun width(): Float = 0f
    open fun height(): Float = 0f

    companion object {
        /**
         * Reads the part assets/parts/[name] (stored in the form MediaUtils.decryptBitmap reads)
         * into a square of avatarSize in mode 1 (portrait) and of maxSize otherwise, as
         * MediaUtils.composeBitmap sizes its canvas. filter smooths the scaling; recycle frees the
         * decoded source once it is scaled.
         */
        @JvmStatic
        fun renderImage(context: Context, name: String, avatarSize: Int, maxSize: Int, mode: Int, filter: Boolean, recycle: Boolean): Bitmap? {
            // Example: mode 1 with an avatarSize of 512 gives a 512 x 512 bitmap, while any other
            // mode uses maxSize.
            val size = if (mode == 1) avatarSize else maxSize
            val decoded = try {
                // use closes the asset stream even when decrypting throws. A missing asset raises
                // IOException and yields null, as does a null decode result.
                context.assets.open("parts/$name").use { MediaUtils.decryptBitmap(it, size, size) }
            } catch (e: IOException) {
                null
            } ?: return null
            val bitmap = Bitmap.createScaledBitmap(decoded, size, size, filter)
            // createScaledBitmap can return the source when it is already that size; the source is
            // then kept, because it is the result.
            if (recycle && bitmap !== decoded) {
                decoded.recycle()
            }
            return bitmap
        }
    }
}
