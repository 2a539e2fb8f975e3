package image.gl.filters;

import android.opengl.GLES20;

import app.render.filter.ShaderFilterBase;

import albetra.image_editor.filters.model.FilterType;

import app.render.RenderNode;

public abstract class GlFilterBase extends ShaderFilterBase {
    /**
     * Shared by all filters and null until the first allocation queries the extension string.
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
            hasHalfFloatTextures = GLES20.glGetString(7939).contains("GL_EXT_color_buffer_half_float");
        }
        // RGBA16F keeps the negative and above-one values the tensor passes produce. The 8-bit
        // RGBA fallback clamps them to 0..1.
        if (hasHalfFloatTextures) {
            GLES20.glTexImage2D(3553, 0, 34842, this.width, this.height, 0, 6408, 5131, null);
        } else {
            GLES20.glTexImage2D(3553, 0, 6408, this.width, this.height, 0, 6408, 5121, null);
        }
    }

    @Override
    public final void attachNode(RenderNode renderNode) {
    }
}
