/*
 * Reads every neighbour from a copy taken before any write, so sharpened pixels never feed into
 * later ones; shifts 0, 8 and 16 handle blue, green and red.
 */
package app.filter.adjust;

import app.adjustment.Adjustment;

/**
 * Sharpens with the 3x3 kernel 5 at the centre, -1 at the four neighbours; edge pixels use
 * their nearest neighbours inside the image.
 */
public final class SharpenAdjustment extends Adjustment {

    @Override
    public void apply(int[] pixels, int width, int height) {
        int[] src = pixels.clone();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = src[y * width + x];
                int up = src[Math.max(y - 1, 0) * width + x], down = src[Math.min(y + 1, height - 1) * width + x];
                int left = src[y * width + Math.max(x - 1, 0)], right = src[y * width + Math.min(x + 1, width - 1)];
                int out = c & 0xff000000;
                for (int shift = 0; shift <= 16; shift += 8) {
                    // The weights sum to 1, so flat areas keep their value: five samples of 100
                    // give 500-400=100, while a 200 among 100s gives 600, clamped to 255.
                    int v = 5 * ((c >> shift) & 255) - ((up >> shift) & 255) - ((down >> shift) & 255)
                            - ((left >> shift) & 255) - ((right >> shift) & 255);
                    out |= Math.max(0, Math.min(255, v)) << shift;
                }
                pixels[y * width + x] = out;
            }
        }
    }
}
