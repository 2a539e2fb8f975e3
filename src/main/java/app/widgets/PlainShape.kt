package app.widgets

import app.crypto.AvatarRenderer
import com.google.android.gms.internal.play_billing.C_2

/** An indicator item filled with one colour. */
class PlainShape(val color: Int, val size: AvatarRenderer) : C_2() {
    override fun x() = color
    override fun currentSize() = size
}
