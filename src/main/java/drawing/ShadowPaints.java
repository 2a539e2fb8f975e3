/*
 * Holds reusable paints, shadow colors and a path for drawing shadows. The constructor sets three
 * shades of black, from alpha 68 down to 0, and prepares the paints. The static gradient stop and
 * color arrays are shared by every instance.
 */
package drawing;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import colors.ColorUtil;

public final class ShadowPaints {
    public static final float[] gradientStopsWide = new float[] {0f, 0f, 0.5f, 1f};
    public final Paint ambientPaint;
    public final Paint blurPaint;
    public final Paint clearPaint;
    public int shadowColorClear;
    public int shadowColorMedium;
    public int shadowColorStrong;
    public final Path path = new Path();

    public static final float[] gradientStops = new float[] {0f, 0.5f, 1f};
    /**
     * These color arrays start all zero. Their lengths of 3 and 4 match the stop arrays; being
     * static, any write to them affects every instance.
     */
    public static final int[] gradientColors = new int[3];

    public static final int[] gradientColorsWide = new int[4];

    public final Paint fillPaint;

    public ShadowPaints() {
        Paint paint;
        int color;
        ambientPaint = new Paint();
        // Alpha runs from 0 to 255, so 68 gives a light shade, 20 a fainter one, and 0 full
        // transparency.
        shadowColorStrong = ColorUtil.withAlpha(Color.BLACK, 68);
        shadowColorMedium = ColorUtil.withAlpha(Color.BLACK, 20);
        shadowColorClear = ColorUtil.withAlpha(Color.BLACK, 0);
        ambientPaint.setColor(shadowColorStrong);
        clearPaint = new Paint();
        paint = clearPaint;
        color = 0;
        paint.setColor(color);
        fillPaint = new Paint(Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        // Copies fillPaint's dither flag and fill style now. Later changes to fillPaint do not
        // carry over.
        blurPaint = new Paint(fillPaint);
    }
}
