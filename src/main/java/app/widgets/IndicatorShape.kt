/*
 * Base for indicator item shapes: each subclass reports a colour and an AvatarRenderer size. The
 * companion holds static helpers callable from Java: tinting a bitmap, adding, removing and
 * flipping a crop view in a FrameLayout, and ending or closing a DatabaseConnection's database.
 * The crop helpers find their view only by the TAG_CROP_VIEW tag, so addCropView must run first.
 * removeCropView and flipCropImage return quietly when no view carries the tag.
 */
package app.widgets

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import albetra.utils.cropper.CropImageOptions
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.crypto.AvatarRenderer
import database.DatabaseConnection
import ui.CropView

/** An indicator item's shape, with the app's small view and database helpers. */
abstract class IndicatorShape {
    /** Page-indicator role: the item colour and size of a shape. */
    abstract fun itemColor(): Int
    /**
     * The item's size as an AvatarRenderer; ShapeBounds is one such size.
     */
    abstract fun currentSize(): AvatarRenderer

    companion object {
        /** A copy of the bitmap with the colour multiplied into it, so white parts take the colour. */
        @JvmStatic
        fun tint(color: Int, bitmap: Bitmap): Bitmap {
            // The copy is always ARGB_8888, whatever the source's config, and its pixels start
            // fully transparent until the draw below.
            val tinted = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            // MULTIPLY scales each channel by the colour's channel over 255. A white pixel becomes
            // the colour, black stays black, and grey 0x80 under red 0xFF0000 gives about
            // 0x800000.
            val paint = Paint().apply { colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY) }
            Canvas(tinted).drawBitmap(bitmap, 0f, 0f, paint)
            return tinted
        }

        /** Adds a crop view tagged TAG_CROP_VIEW to the container, with the options and listeners. */
        @JvmStatic
        fun addCropView(
            container: FrameLayout, options: CropImageOptions,
            loadListener: CropView.OnSetImageUriCompleteListener?, cropListener: CropView.OnCropImageCompleteListener?
        ): CropView {
            val cropView = CropView(container.context)
            // The tag is how the other helpers find this view again. If addCropView runs twice,
            // two tagged views exist and those helpers reach only the first one findViewWithTag
            // returns.
            cropView.tag = "TAG_CROP_VIEW"
            cropView.options = options
            cropView.setOnSetImageUriCompleteListener(loadListener)
            cropView.setOnCropImageCompleteListener(cropListener)
            // The crop view fills the container in both directions.
            container.addView(cropView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return cropView
        }

        /** Removes the container's crop view. */
        @JvmStatic
        fun removeCropView(container: FrameLayout) {
            container.findViewWithTag<View>("TAG_CROP_VIEW")?.let { container.removeView(it) }
        }

        /** The crop's second action: flips the image in the container's crop view. */
        @JvmStatic
        fun flipCropImage(container: FrameLayout, view: View) {
            // Does nothing when no crop view is attached.
            container.findViewWithTag<CropView>("TAG_CROP_VIEW")?.flipImageHorizontally()
        }

        /** Ends the connection's transaction: committed when it was marked successful. */
        @JvmStatic
        fun endTransaction(connection: DatabaseConnection) {
            // Must run on the thread that began the transaction; with no transaction open,
            // SQLiteDatabase throws IllegalStateException.
            connection.database.endTransaction()
        }

        /** Closes the connection's database. */
        @JvmStatic
        fun closeDatabase(connection: DatabaseConnection) {
            // When a transaction is open, end it first. Nothing here reopens the database.
            connection.database.close()
        }
    }
}
