package com.zomato.photofilters.imageprocessors;

/**
 * Stand-in for the photo-filter library's native part (libNativeImageProcessor), which cannot
 * load on the JVM: the same per-pixel work in plain Java. Pixels are ARGB ints, changed in place;
 * alpha is kept.
 */
public final class NativeImageProcessor {

    private NativeImageProcessor() {
    }

    public static void doBrightness(int[] pixels, int value, int width, int height) {
        for (int i = 0; i < width * height; i++) {
            int p = pixels[i];
            pixels[i] = argb(p >>> 24, ((p >> 16) & 255) + value, ((p >> 8) & 255) + value, (p & 255) + value);
        }
    }

    /** Scales each channel's distance from mid-grey by value (1 keeps the image). */
    public static void doContrast(int[] pixels, float value, int width, int height) {
        int[] curve = new int[256];
        for (int c = 0; c < 256; c++) {
            curve[c] = Math.round(((c / 255f - 0.5f) * value + 0.5f) * 255f);
        }
        applyRGBCurve(pixels, curve, width, height);
    }

    /** Multiplies the HSV saturation by level, clamped to 0..1: level 0 or below gives grey. */
    public static void doSaturation(int[] pixels, float level, int width, int height) {
        for (int i = 0; i < width * height; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
            int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
            if (max == 0 || max == min) {
                continue;
            }
            float s = (max - min) / (float) max;
            float scaled = Math.max(0f, Math.min(1f, s * level));
            // Same hue and value: every channel keeps its place between min and max.
            float newMin = max * (1f - scaled), k = (max - newMin) / (max - min);
            pixels[i] = argb(p >>> 24, Math.round(max - (max - r) * k), Math.round(max - (max - g) * k),
                    Math.round(max - (max - b) * k));
        }
    }

    public static void applyRGBCurve(int[] pixels, int[] rgb, int width, int height) {
        applyChannelCurves(pixels, rgb, rgb, rgb, width, height);
    }

    /** Maps each channel through its 256-entry curve. */
    public static void applyChannelCurves(int[] pixels, int[] r, int[] g, int[] b, int width, int height) {
        for (int i = 0; i < width * height; i++) {
            int p = pixels[i];
            pixels[i] = argb(p >>> 24, r[(p >> 16) & 255], g[(p >> 8) & 255], b[p & 255]);
        }
    }

    private static int argb(int a, int r, int g, int b) {
        return a << 24 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : Math.min(c, 255);
    }
}
