/*
 * Declares one filter node of the GL graph: frames arrive through onUpdate, output goes to the
 * RenderNode given to attachNode, and the slider parameters are read and written by the string
 * keys that getChildren returns. getType tells which editor filter the node is.
 */
package app.render;

import albetra.image_editor.filters.model.FilterType;

import app.gl.FramebufferRenderer;

import java.util.List;

/**
 * A node of the GL filter graph that takes frames and, for the editor's GL filters, exposes its
 * slider values by key (FUZINESS, CONTRAST, BRIGHTNESS, SATURATION).
 */
public interface FilterParamStore {

    /** A frame of source is ready in texture; newFrame is false when nothing new was drawn. */
    void onUpdate(int texture, FramebufferRenderer source, boolean newFrame);

    FilterType getType();

    /** The slider keys. */
    List getChildren();

    float getValue(String key);

    void setFloat(String key, float value);

    /** Puts the slider values back to their defaults. */
    void reset();

    /** Sends this node's output to node. */
    void attachNode(RenderNode node);

    void removeListener(FilterParamStore listener);
}
