/*
 * Passes pixels of a width by height image to the native saturation routine, which changes them in
 * place; the no-argument constructor keeps value 1, the unchanged image.
 */
package app.filter.adjust;

import app.adjustment.Adjustment;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;

/** Multiplies saturation by value; 1 keeps the image, 0 or less gives grey. */
public final class SaturationAdjustment extends Adjustment {
    public float value = 1f;

    public SaturationAdjustment() {
    }

    public SaturationAdjustment(float value) {
        this.value = value;
    }

    @Override
    public void apply(int[] pixels, int width, int height) {
        NativeImageProcessor.doSaturation(pixels, value, width, height);
    }
}
