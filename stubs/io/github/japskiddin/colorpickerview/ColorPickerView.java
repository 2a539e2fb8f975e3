package io.github.japskiddin.colorpickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import io.github.japskiddin.colorpickerview.listeners.ColorListener;
import io.github.japskiddin.colorpickerview.sliders.BrightnessSlideBar;

/**
 * Stand-in for the colour picker library's ColorPickerView, with the shrunk members the code uses:
 * i is the attached brightness slide bar, d the selected point, b(color, fromUser) reports the
 * selection and d(point) moves the selector. A colour wheel: a touch picks the hue by its angle
 * around the centre and the saturation by its distance from it; the slide bar then darkens that
 * colour, and the listener gets the result.
 */
public class ColorPickerView extends View {
    public BrightnessSlideBar i;
    public Point d = new Point();
    private ColorListener colorListener;
    /** The wheel's colour at d, before the slide bar darkens it. */
    private int pureColor = Color.WHITE;
    private int selectedColor = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorListener(ColorListener listener) {
        colorListener = listener;
    }

    /** The stand-in keeps no selection between runs, so it has no preference name. */
    public String getPreferenceName() {
        // Always null; the library returns the name given to setPreferenceName.
        return null;
    }

    /** The selected colour, darkened by the slide bar. */
    public int getColor() {
        return selectedColor;
    }

    /** The selected colour of the wheel alone. */
    public int getPureColor() {
        return pureColor;
    }

    /** Selects color: its hue and saturation on the wheel, its brightness on the slide bar. */
    public void setInitialColor(int color) {
        // Applied at once; the library posts it until after layout and skips it if a colour is
        // saved under the preference name.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        pureColor = Color.HSVToColor(new float[] {hsv[0], hsv[1], 1f});
        if (i != null) {
            i.setBrightness(hsv[2]);
        }
        d(pointOf(pureColor));
        b(pureColor, false);
    }

    /** Reports the selection to the listener, darkened by the slide bar when one is attached. */
    public void b(int color, boolean fromUser) {
        selectedColor = color;
        if (i != null) {
            i.d();
            selectedColor = i.assembleColor();
        }
        if (colorListener != null) {
            colorListener.onColorSelected(selectedColor, fromUser);
        }
    }

    /** Moves the selector to point. */
    public void d(Point point) {
        d = new Point(point);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        d(pointOf(pureColor));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action, cancel included, picks a colour even when disabled; the library returns
        // false when disabled and for actions other than down, move and up.
        float radius = radius();
        if (radius <= 0f) {
            return false;
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float distance = (float) Math.hypot(dx, dy);
        if (distance > radius) {
            dx *= radius / distance;
            dy *= radius / distance;
            distance = radius;
        }
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360.0) % 360.0);
        pureColor = Color.HSVToColor(new float[] {hue, distance / radius, 1f});
        d(new Point(Math.round(getWidth() / 2f + dx), Math.round(getHeight() / 2f + dy)));
        b(pureColor, true);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = radius();
        if (radius <= 0f) {
            return;
        }
        int[] hues = new int[7];
        for (int index = 0; index < hues.length; index++) {
            hues[index] = Color.HSVToColor(new float[] {index * 60f % 360f, 1f, 1f});
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new SweepGradient(cx, cy, hues, null));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setShader(new RadialGradient(cx, cy, radius, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 40f + 1f);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(d.x, d.y, radius / 12f + 2f, paint);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    /** Where color's hue and saturation lie on the wheel. */
    private Point pointOf(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        double angle = Math.toRadians(hsv[0]);
        float distance = hsv[1] * radius();
        return new Point(Math.round(getWidth() / 2f + (float) Math.cos(angle) * distance),
                Math.round(getHeight() / 2f + (float) Math.sin(angle) * distance));
    }
}
