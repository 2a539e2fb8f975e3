/*
 * Checks the OpenCV effects that the registry keeps as FilterValueSet entries by running synthetic
 * bitmaps through them and probing pixels. apply() writes the two slider values into the set's
 * first two params and converts the bitmap to a Mat. It then runs the effect into a second Mat and
 * converts that back to ARGB_8888. halves() and noise() build inputs with a known edge or varied
 * colours, and assertBlocks() checks that pixel-art output is made of flat squares.
 */
package app.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import albetra.image_editor.filters.model.FilterType;
import albetra.image_editor.nativelib.FiltersNative;

import app.filter.model.FilterValueSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeEffectsTest {

    @Before
    public void loadOpenCv() {
        // The native library must be loaded before any Mat is made. The sketch texture and flip
        // are static on FiltersNative, so they are reset here to keep one test's paper out of the
        // next.
        nu.pattern.OpenCV.loadLocally();
        FiltersNative.sketchTexture = null;
        FiltersNative.sketchFlip = false;
    }

    /** Runs the registry's effect for type with the two slider values over bitmap. */
    static Bitmap apply(FilterType type, Bitmap bitmap, int value1, int value2) {
        FilterValueSet set = (FilterValueSet) FilterRegistry.getInstance(RuntimeEnvironment.getApplication()).filtersByType.get(type);
        // The registry instance is shared, so these slider values stay on the set after the call
        // returns.
        set.params.get(0).value = value1;
        set.params.get(1).value = value2;
        Mat src = new Mat(), dst = new Mat();
        Utils.bitmapToMat(bitmap, src);
        set.apply(src, dst);
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(dst, out);
        return out;
    }

    /** Left half red, right half blue; with a lone green dot at (4, 4) when dot is set. */
    static Bitmap halves(int size, boolean dot) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                bitmap.setPixel(x, y, x < size / 2 ? Color.RED : Color.BLUE);
            }
        }
        if (dot) {
            bitmap.setPixel(4, 4, Color.GREEN);
        }
        return bitmap;
    }

    static Bitmap noise(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < size * size; i++) {
            // Multiplying the index by 37, 91 and 13 modulo 256 gives neighbours distinct colours;
            // for example, index 1 is (37, 91, 13) and index 2 is (74, 182, 26).
            bitmap.setPixel(i % size, i / size, Color.rgb(i * 37 % 256, i * 91 % 256, i * 13 % 256));
        }
        return bitmap;
    }

    static void assertBlocks(Bitmap out, int block) {
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                // Each pixel must equal the top-left pixel of its block; with block 4, (6, 9) is
                // compared with (4, 8).
                assertEquals(out.getPixel(x - x % block, y - y % block), out.getPixel(x, y));
            }
        }
        // The first two blocks must differ, so an output of one flat colour cannot pass.
        assertNotEquals(out.getPixel(0, 0), out.getPixel(block, 0));
    }

    @Test
    public void pixelArtGivesFlatBlocksOfTheSliderSize() {
        // In these cases the block side is the slider value over ten: 40 gives 4 and 80 gives 8.
        assertBlocks(apply(FilterType.PIXEL_ART, noise(16), 40, 0), 4);
        assertBlocks(apply(FilterType.PIXEL_ART, noise(16), 80, 0), 8);
    }

    @Test
    public void cartoonsOutlineEdgesAndGreyCartoonIsGrey() {
        Bitmap colour = apply(FilterType.COLOR_CARTOON, halves(24, false), 100, 100);
        assertEquals(Color.RED, colour.getPixel(4, 12));
        // (12, 12) lies on the red-blue boundary of the 24-pixel image, where the outline is
        // black, while (4, 12) inside the red half keeps its colour.
        assertEquals(Color.BLACK, colour.getPixel(12, 12));
        Bitmap grey = apply(FilterType.GRAY_CARTOON, noise(24), 100, 100);
        for (int x = 0; x < 24; x++) {
            int p = grey.getPixel(x, 10);
            assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));
        }
    }

    @Test
    public void sketchesLieOnTheFlippedPaper() {
        // Paper black on the left half, white on the right.
        Mat paper = new Mat(8, 8, CvType.CV_8UC1, new Scalar(255));
        paper.submat(0, 8, 0, 4).setTo(new Scalar(0));
        FiltersNative.setSketchTexture(paper);
        Bitmap flat = halves(8, false);
        flat.eraseColor(Color.RED);
        Bitmap pencil = apply(FilterType.PENCIL_SKETCH, flat, 100, 100);
        // Pencil output follows the paper: black over its left half of 0, white over its right
        // half of 255.
        assertEquals(Color.BLACK, pencil.getPixel(1, 4));
        assertEquals(Color.WHITE, pencil.getPixel(6, 4));
        assertEquals(Color.RED, apply(FilterType.COLOR_SKETCH, flat, 100, 100).getPixel(6, 4));
        FiltersNative.setSketchFlip(true);
        // With flip on, column 1 reads white, so the paper is mirrored left to right.
        assertEquals(Color.WHITE, apply(FilterType.PENCIL_SKETCH, flat, 100, 100).getPixel(1, 4));
    }

    @Test
    public void oilPaintCoversALoneDot() {
        Bitmap out = apply(FilterType.OIL_PAINT, halves(16, true), 40, 100);
        // With sliders 40 and 100 the surrounding red covers the single green pixel at (4, 4).
        assertEquals(Color.RED, out.getPixel(4, 4));
    }
}
