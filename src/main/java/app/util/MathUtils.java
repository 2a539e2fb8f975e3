/*
 * Pixel rounding that refuses NaN instead of letting Math.round turn it into 0.
 */
package app.util;

public final class MathUtils {
    private MathUtils() {
    }

    /** Rounds to the nearest whole pixel; NaN cannot be rounded and throws. */
    public static int roundToPixel(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // Halves round up: 2.5f gives 3 and -2.5f gives -2.
        return Math.round(value);
    }
}
