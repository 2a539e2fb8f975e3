/*
 * Extends the adjustment shader by text substitution. getFragmentShader inserts a second sampler
 * and a multiply before the saturation step, and bindLocations uploads the tint bitmap as a
 * texture. applyUniforms binds that texture to unit 1 on every draw, and release deletes it.
 */
package image.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.util.TextureLoader;

/**
 * The colour adjustment of AdjustmentFilter kind 0 (same sliders), on the picture first
 * multiplied by a tint texture stretched over the frame.
 */
public final class ColorAdjustFilter extends AdjustmentFilter {
    public final Bitmap tint;
    public int tintTexture;
    public int tintLocation;

    public ColorAdjustFilter(Context context, int drawable) {
        super(0);
        this.tint = BitmapCache.getInstance().loadBitmap(context, drawable, Bitmap.Config.ARGB_8888);
    }

    @Override
    public String getFragmentShader() {
        // Both replacements match exact lines of the parent shader, and the inserted multiply
        // relies on its lutColor. If either line changes there, the tint is not applied and
        // u_Texture1 has no location.
        return super.getFragmentShader()
                .replace("uniform float u_Saturation;", "uniform sampler2D u_Texture1;\nuniform float u_Saturation;")
                .replace("  if (u_Saturation", "  lutColor.rgb *= texture2D(u_Texture1, v_TexCoord).rgb;\n  if (u_Saturation");
    }

    @Override
    public void bindLocations() {
        super.bindLocations();
        tintLocation = GLES20.glGetUniformLocation(program, "u_Texture1");
        // Every call uploads a new texture from the bitmap, so each call needs a matching release.
        tintTexture = TextureLoader.loadTexture(tint);
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tintTexture);
        GLES20.glUniform1i(tintLocation, 1);
    }

    @Override
    public void release() {
        super.release();
        // Zero marks that no texture is held, so a second release deletes nothing.
        if (tintTexture != 0) {
            GLES20.glDeleteTextures(1, new int[] {tintTexture}, 0);
            tintTexture = 0;
        }
    }
}
