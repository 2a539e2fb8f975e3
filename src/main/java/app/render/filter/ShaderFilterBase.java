/*
 * Base for shader filters inside the render graph: a FramebufferRenderer that also answers the
 * FilterParamStore calls with empty defaults. onUpdate takes an incoming texture and the sender's
 * size and marks the filter for redraw, and a u_Size uniform carrying the current width and height
 * is added to what the parent binds.
 */
package app.render.filter;

import android.opengl.GLES20;

import albetra.image_editor.filters.model.FilterType;

import app.gl.FramebufferRenderer;
import app.render.FilterParamStore;

import java.util.ArrayList;
import java.util.List;

public abstract class ShaderFilterBase extends FramebufferRenderer implements FilterParamStore {

    public int sizeLocation;
    public List children = new ArrayList();

    @Override
    public final List getChildren() {
        return this.children;
    }

    /**
     * No named parameters by default: every name reads 0 and writes are ignored.
     */
    @Override
    public float getValue(final String s) {
        return 0.0f;
    }

    @Override
    public void setFloat(final String s, final float n) {
    }

    /**
     * Defaults for the graph's inner filters: no filter type and no slider values to reset.
     */
    @Override
    public FilterType getType() {
        return null;
    }

    @Override
    public void reset() {
    }

    @Override
    public void onUpdate(final int n, final FramebufferRenderer framebufferRenderer, final boolean framebuffer) {
        // Once any sender asks for a framebuffer, the flag stays set.
        if (framebuffer) {
            this.useFramebuffer = true;
        }
        this.loadedTexture = n;
        this.setWidth(framebufferRenderer.width);
        this.setHeight(framebufferRenderer.height);
        this.markDirty();
    }

    @Override
    public void bindLocations() {
        super.bindLocations();
        this.sizeLocation = GLES20.glGetUniformLocation(this.program, "u_Size");
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        // Sent as two floats, e.g. 1080 by 720 becomes (1080.0, 720.0); bindLocations must have
        // run so sizeLocation is resolved.
        GLES20.glUniform2f(this.sizeLocation, this.width, this.height);
    }
}
