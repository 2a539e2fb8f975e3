package io.github.japskiddin.colorpickerview.sliders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import io.github.japskiddin.colorpickerview.ColorPickerView;

/**
 * Stand-in for the colour picker library's BrightnessSlideBar, with the shrunk members the code
 * uses: b is the picker it darkens and d() redraws it for the picker's colour. A bar from black
 * on the left to the picker's colour on the right: a touch sets the brightness and the picker
 * reports its darkened colour.
 */
public class BrightnessSlideBar extends View {
    public ColorPickerView b;
    /** 0 is black, 1 the picker's own colour. */
    private float brightness = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrightnessSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in keeps no selection between runs, so the name is not used. */
    public void setPreferenceName(String name) {
    }

    /** Redraws the bar for the picker's colour. */
    public void d() {
        invalidate();
    }

    public void setBrightness(float brightness) {
        this.brightness = Math.max(0f, Math.min(1f, brightness));
        invalidate();
    }

    /** The picker's colour darkened by this bar. */
    public int assembleColor() {
        float[] hsv = new float[3];
        Color.colorToHSV(b == null ? Color.WHITE : b.getPureColor(), hsv);
        hsv[2] *= brightness;
        return Color.HSVToColor(hsv);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike the library's slider, isEnabled is ignored, touches past either end are clamped
        // rather than dropped, and true comes back even with no picker.
        if (getWidth() <= 0) {
            return false;
        }
        setBrightness(event.getX() / getWidth());
        if (b != null) {
            b.b(b.getPureColor(), true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = b == null ? Color.WHITE : b.getPureColor();
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(0f, 0f, getWidth(), 0f, Color.BLACK, color, Shader.TileMode.CLAMP));
        canvas.drawRect(0f, 0f, getWidth(), getHeight(), paint);
        paint.setShader(null);
        paint.setColor(Color.GRAY);
        float x = brightness * getWidth();
        canvas.drawRect(x - 3f, 0f, x + 3f, getHeight(), paint);
    }
}
