/*
 * Bit helper for packed ARGB ints.
 */
package colors;

public final class ColorUtil {
    private ColorUtil() {
    }

    /** The color with its alpha replaced (0..255). */
    public static int withAlpha(int color, int alpha) {
        // 0xFF336699 with alpha 128 gives 0x80336699. Only alpha's low 8 bits survive the shift,
        // so 256 acts as 0.
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
