/*
 * Scales each pixel's red, green and blue by k, which runs from 1 at the centre down to 1 -
 * alpha/255 at the corners, and leaves the alpha bits untouched.
 */
package app.filter.adjust;

import android.content.Context;

import app.adjustment.Adjustment;

/**
 * Darkens towards the corners, as a vignette laid over the picture with the given alpha (0..255):
 * the centre keeps its colour, the corners lose alpha/255 of their light.
 */
public final class GlowAdjustment extends Adjustment {
    public final int alpha;

    public GlowAdjustment(Context context, int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void apply(int[] pixels, int width, int height) {
        float cx = width / 2f, cy = height / 2f;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = (x - cx) / cx, dy = (y - cy) / cy;
                // 0 inside the central circle, rising smoothly to 1 at the corners.
                float d = Math.max(0f, Math.min(1f, ((float) Math.sqrt((dx * dx + dy * dy) / 2) - 0.5f) * 2));
                // This is a smoothstep of d. Example: at a side's midpoint d is about 0.41 and the
                // curve about 0.37, so alpha 255 leaves 63% of the light. An alpha in 0..255 keeps
                // k in 0..1, so no channel spills into the next byte.
                float k = 1f - alpha / 255f * d * d * (3 - 2 * d);
                int p = pixels[y * width + x];
                pixels[y * width + x] = (p & 0xff000000) | Math.round(((p >> 16) & 255) * k) << 16
                        | Math.round(((p >> 8) & 255) * k) << 8 | Math.round((p & 255) * k);
            }
        }
    }
}
