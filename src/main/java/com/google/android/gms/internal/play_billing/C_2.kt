package com.google.android.gms.internal.play_billing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import app.crypto.AvatarRenderer

/** The app's own utilities that the shrinker moved into this package. */
abstract class C_2 {
    /** Page-indicator role: the item colour and size of a shape. */
    abstract fun x(): Int
    abstract fun currentSize(): AvatarRenderer

    companion object {
        /** A copy of the bitmap with the colour multiplied into it, so white parts take the colour. */
        @JvmStatic
        fun h(color: Int, bitmap: Bitmap): Bitmap {
            val tinted = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val paint = Paint().apply { colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY) }
            Canvas(tinted).drawBitmap(bitmap, 0f, 0f, paint)
            return tinted
        }
    }
}
