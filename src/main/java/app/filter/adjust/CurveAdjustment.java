/*
 * Builds four 256-entry lookup tables once in the constructor and hands them to the native
 * routines on every apply, the all-channel table first. A null rgb list skips that pass entirely,
 * while a null channel list becomes the identity table.
 */
package app.filter.adjust;

import app.adjustment.Adjustment;
import app.curve.ObserverWrapper;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;

/**
 * Tone curves through the given knots (rising x, from (0,0) to (255,255)): first the curve of all
 * channels, then one curve per channel. A null knot list leaves that curve straight.
 */
public final class CurveAdjustment extends Adjustment {
    public final int[] rgb;
    public final int[] red;
    public final int[] green;
    public final int[] blue;

    public CurveAdjustment(ObserverWrapper[] rgb, ObserverWrapper[] red, ObserverWrapper[] green, ObserverWrapper[] blue) {
        this.rgb = rgb == null ? null : curve(rgb);
        this.red = curve(red);
        this.green = curve(green);
        this.blue = curve(blue);
    }

    @Override
    public void apply(int[] pixels, int width, int height) {
        if (rgb != null) {
            NativeImageProcessor.applyRGBCurve(pixels, rgb, width, height);
        }
        NativeImageProcessor.applyChannelCurves(pixels, red, green, blue, width, height);
    }

    /** A Catmull-Rom spline through the knots, sampled at 0..255. */
    public static int[] curve(ObserverWrapper[] knots) {
        // The table starts as identity, so any x outside the knots' range, and any list of fewer
        // than two knots, maps to itself.
        int[] out = new int[256];
        for (int x = 0; x < 256; x++) {
            out[x] = x;
        }
        for (int i = 0; knots != null && i < knots.length - 1; i++) {
            ObserverWrapper p0 = knots[Math.max(i - 1, 0)], p1 = knots[i], p2 = knots[i + 1];
            ObserverWrapper p3 = knots[Math.min(i + 2, knots.length - 1)];
            float dx = p2.x - p1.x;
            // Tangents are Catmull-Rom slopes scaled to the segment width; at the ends p0 or p3
            // repeats p1 or p2, which gives the chord slope. Example with knots
            // (0,0),(128,160),(255,255): the first segment has m1=160 and m2=128, and x=64 (t=0.5)
            // gives 0+20+80-16=84.
            float m1 = (p2.y - p0.y) / (p2.x - p0.x) * dx, m2 = (p3.y - p1.y) / (p3.x - p1.x) * dx;
            for (int x = (int) Math.ceil(p1.x); x <= p2.x && x < 256; x++) {
                float t = (x - p1.x) / dx, t2 = t * t, t3 = t2 * t;
                float y = (2 * t3 - 3 * t2 + 1) * p1.y + (t3 - 2 * t2 + t) * m1 + (3 * t2 - 2 * t3) * p2.y + (t3 - t2) * m2;
                out[x] = Math.max(0, Math.min(255, Math.round(y)));
            }
        }
        return out;
    }
}
