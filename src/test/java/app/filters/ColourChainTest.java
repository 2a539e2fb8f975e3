/*
 * Runs colour chains from the shared filter registry over tiny solid bitmaps and reads one pixel
 * back. chain() looks a preset up by FilterType and requires it to be an
 * app.filter.registry.FilterRegistry. pixel() fills a 2x2 bitmap with one colour and returns
 * processFilter's output at (1, 1).
 */
package app.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import albetra.image_editor.filters.model.FilterType;

import app.filter.adjust.BrightnessAdjustment;
import app.filter.registry.FilterRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColourChainTest {

    static FilterRegistry chain(FilterType type) {
        // Two classes share the name FilterRegistry: the fully qualified one in this package holds
        // the presets, and the imported one is the chain type that is checked for.
        Object filter = app.filters.FilterRegistry.getInstance(RuntimeEnvironment.getApplication()).filtersByType.get(type);
        // The sliders and the reset act only on chains that are this type.
        assertTrue(filter instanceof FilterRegistry);
        return (FilterRegistry) filter;
    }

    static int pixel(FilterRegistry chain, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return chain.processFilter(bitmap).getPixel(1, 1);
    }

    @Test
    public void saturationBelowZeroGivesGrey() {
        int out = pixel(chain(FilterType.ADELE), Color.rgb(200, 40, 90));
        assertEquals(Color.red(out), Color.green(out));
        assertEquals(Color.red(out), Color.blue(out));
    }

    @Test
    public void brightnessSliderRaisesChannelsUntilReset() {
        FilterRegistry chain = chain(FilterType.LIME);
        int before = pixel(chain, Color.rgb(100, 100, 100));
        BrightnessAdjustment slider = new BrightnessAdjustment();
        slider.name = "custom_brightness";
        slider.value = 30;
        chain.addEntry(slider);
        // On a flat grey of 100, a brightness entry of 30 must add exactly 30 to red over the
        // chain's own output.
        assertEquals(Color.red(before) + 30, Color.red(pixel(chain, Color.rgb(100, 100, 100))));
        // Removing the entry by its name must bring back the unmodified output, so the slider
        // leaves nothing behind.
        chain.removeEntry("custom_brightness");
        assertEquals(before, pixel(chain, Color.rgb(100, 100, 100)));
    }

    @Test
    public void curvePassesThroughItsKnots() {
        // LIME's blue curve has the knot (165, 114); red and green stay straight.
        assertEquals(Color.rgb(165, 165, 114), pixel(chain(FilterType.LIME), Color.rgb(165, 165, 165)));
    }
}
