/*
 * Passes pixels, the packed colours of a width by height image, to the native brightness routine,
 * which changes them in place; the no-argument constructor leaves value at 0.
 */
package app.filter.adjust;

import app.adjustment.Adjustment;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;

/** Adds value (-255..255) to every channel. */
public final class BrightnessAdjustment extends Adjustment {
    public int value;

    public BrightnessAdjustment() {
    }

    public BrightnessAdjustment(int value) {
        this.value = value;
    }

    @Override
    public void apply(int[] pixels, int width, int height) {
        NativeImageProcessor.doBrightness(pixels, value, width, height);
    }
}
