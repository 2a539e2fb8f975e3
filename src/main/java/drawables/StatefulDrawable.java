/*
 * Fills its bounds with one anti-aliased paint, and setAlpha and setColorFilter go straight to
 * that paint. Its state object makes new instances whose paint copies this one's settings at copy
 * time, so later changes to either drawable are not shared.
 */
package drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** A shape filled with its paint, whose constant state makes copies with the same paint. */
public class StatefulDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Drawable.ConstantState state = new Drawable.ConstantState() {
        @Override
        public Drawable newDrawable() {
            StatefulDrawable copy = new StatefulDrawable();
            // Paint.set copies the settings, so the copy and the original change independently
            // afterwards.
            copy.paint.set(paint);
            return copy;
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    };

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the paint's alpha is, so nothing assumes the drawable
        // hides what lies behind it.
        return PixelFormat.TRANSLUCENT;
    }
}
