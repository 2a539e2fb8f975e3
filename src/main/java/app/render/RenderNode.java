/*
 * Ends a GL filter chain by turning each drawn frame into a Bitmap: the inherited draw renders
 * into this node's framebuffer, then the pixels are read back on the same GL context and passed to
 * callback.
 */
package app.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.engine.GLFilter;
import app.render.filter.ShaderFilterBase;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.Consumer;

/**
 * End of the GL graph: draws each frame it gets upright into its own framebuffer, reads the
 * pixels back and hands them to callback as a Bitmap.
 */
public final class RenderNode extends ShaderFilterBase {
    public final Consumer<Bitmap> callback;

    public RenderNode(Consumer<Bitmap> callback) {
        this.callback = callback;
        // The readback in draw depends on drawing into this node's own framebuffer rather than the
        // screen.
        this.useFramebuffer = true;
        // GL rows run bottom-up: sample the frame upside down so the rows read back top-down.
        this.textureCoords[0] = GLFilter.floats(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f);
    }

    @Override
    public void draw() {
        super.draw();
        // No framebuffer exists yet, so there is nothing to read and callback is not called for
        // this frame.
        if (frameBufferId == null) {
            return;
        }
        // Four bytes per pixel in RGBA: a 1080 by 1920 frame needs 8,294,400 bytes, allocated
        // fresh for each frame.
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId[0]);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        // Rebinding 0 restores the default framebuffer so drawing after this node does not land in
        // its buffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // ARGB_8888 keeps pixels in memory in the same R, G, B, A byte order that glReadPixels
        // wrote, so the bytes copy over unchanged.
        bitmap.copyPixelsFromBuffer(pixels);
        // Each frame gets a new Bitmap that this node keeps no reference to, leaving it to
        // callback.
        callback.accept(bitmap);
    }
}
