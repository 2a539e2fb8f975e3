/*
 * Shared base for the GL filters that leaves reset and attachNode empty, reports no filter type
 * and picks the storage format of each output texture.
 */
package image.gl.filters;

import android.opengl.GLES20;
import android.opengl.GLES30;

import app.render.filter.ShaderFilterBase;

import albetra.image_editor.filters.model.FilterType;

import app.render.RenderNode;

public abstract class GlFilterBase extends ShaderFilterBase {
    /**
     * Shared by all filters; null until the first allocateTexture queries the extension string,
     * which needs a current GL context.
     */
    public static Boolean hasHalfFloatTextures;

    @Override
    public final void reset() {
    }

    @Override
    public final FilterType getType() {
        return null;
    }

    // Uses half-float texture storage when the extension is available.
    @Override
    public final void allocateTexture() {
        if (hasHalfFloatTextures == null) {
            hasHalfFloatTextures = GLES20.glGetString(GLES20.GL_EXTENSIONS).contains("GL_EXT_color_buffer_half_float");
        }
        if (hasHalfFloatTextures) {
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES30.GL_RGBA16F, this.width, this.height, 0, GLES20.GL_RGBA, GLES30.GL_HALF_FLOAT, null);
        } else {
            // The 8-bit fallback clamps each channel to 0..1 in 256 steps.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, this.width, this.height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
    }

    @Override
    public final void attachNode(RenderNode renderNode) {
    }
}
