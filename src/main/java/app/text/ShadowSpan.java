/*
 * A character style that draws a shadow behind the text it covers, using the held parameters.
 */
package app.text;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class ShadowSpan extends CharacterStyle {

    public final ShadowParams params;

    public ShadowSpan(ShadowParams shadowparams) {
        params = shadowparams;
    }

    @Override
    public void updateDrawState(TextPaint textpaint) {
        // A null paint is ignored rather than dereferenced.
        if (textpaint != null) {
            ShadowParams shadowparams = params;
            // setShadowLayer takes the radius first, then the x offset, y offset and color.
            textpaint.setShadowLayer(shadowparams.radius, shadowparams.offsetX, shadowparams.offsetY, shadowparams.color);
        }
    }
}
