package app.widgets

import com.google.android.gms.internal.play_billing.C_2

/** An indicator item filled with one colour and outlined with another. */
class StrokedShape(val color: Int, val size: ShapeBounds, val strokeWidth: Float, val strokeColor: Int) : C_2() {
    override fun x() = color
    override fun currentSize() = size
}
