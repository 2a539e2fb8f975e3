/*
 * A Drawable that fills its whole canvas with one caller-supplied Paint. Alpha and colour filter
 * are applied to that Paint, so paint must be set before any of these calls.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class PaintDrawable extends Drawable {

    public Paint paint;

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        canvas.drawPaint(this.paint);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // It is reported opaque whatever the paint's alpha.
        return PixelFormat.OPAQUE;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}
