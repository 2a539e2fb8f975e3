/*
 * Groups child shader filters into one node of the render graph. filters receive textures
 * forwarded from upstream, inputFilters are the children whose output becomes this node's output,
 * and allFilters holds each distinct child once so release frees it once. onUpdate picks the
 * direction by who sent the texture.
 */
package app.render.filter;

import app.gl.FramebufferRenderer;
import app.render.FilterParamStore;

import java.util.ArrayList;

public abstract class CompositeFilter extends ShaderFilterBase {

    /**
     * Every child from either list, without duplicates.
     */
    public final ArrayList allFilters = new ArrayList();
    public final ArrayList filters = new ArrayList();
    public final ArrayList inputFilters = new ArrayList();

    public final void addChildFilter(final ShaderFilterBase shaderFilterBase) {
        this.filters.add(shaderFilterBase);
        this.registerFilter(shaderFilterBase);
    }

    public final void addInputFilter(final ShaderFilterBase shaderFilterBase) {
        this.inputFilters.add(shaderFilterBase);
        this.registerFilter(shaderFilterBase);
    }

    @Override
    public final void release() {
        super.release();
        final ArrayList allFilters = this.allFilters;
        for (int i = 0; i < allFilters.size(); ++i) {
            ((ShaderFilterBase)allFilters.get(i)).release();
        }
    }

    /**
     * Keeps allFilters free of duplicates, so a filter added both as child and as input is
     * released only once.
     */
    public final void registerFilter(final ShaderFilterBase shaderFilterBase) {
        if (!this.allFilters.contains(shaderFilterBase)) {
            this.allFilters.add(shaderFilterBase);
        }
    }

    @Override
    public final void onUpdate(final int n, final FramebufferRenderer framebufferRenderer, final boolean b) {
        // A report from an input child sets this node's size and is passed to every listener with
        // this node as the sender.
        if (this.inputFilters.contains(framebufferRenderer)) {
            this.setWidth(framebufferRenderer.width);
            this.setHeight(framebufferRenderer.height);
            synchronized (this.lock) {
                for (int i = 0; i < this.listeners.size(); ++i) {
                    ((FilterParamStore) this.listeners.get(i)).onUpdate(n, this, b);
                }
            }
        }
        else {
            // Any other sender counts as upstream, and its texture is fanned out to every child in
            // filters.
            for (int j = 0; j < this.filters.size(); ++j) {
                ((ShaderFilterBase) this.filters.get(j)).onUpdate(n, framebufferRenderer, b);
            }
        }
    }
}
