/*
 * Passes pixels of a width by height image to the native contrast routine, which changes them in
 * place; the no-argument constructor keeps value 1, the unchanged image.
 */
package app.filter.adjust;

import app.adjustment.Adjustment;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;

/** Scales contrast around mid-grey; 1 keeps the image. */
public final class ContrastAdjustment extends Adjustment {
    public float value = 1f;

    public ContrastAdjustment() {
    }

    public ContrastAdjustment(float value) {
        this.value = value;
    }

    @Override
    public void apply(int[] pixels, int width, int height) {
        NativeImageProcessor.doContrast(pixels, value, width, height);
    }
}
