/*
 * Supplies a Bitmap as the source image of a filter chain. The constructor records the bitmap's
 * size and requests a frame. The first draw then uploads the bitmap to a texture before running
 * FramebufferRenderer's framebuffer pass and listener notification. needsUpload links the methods:
 * construction and release set it and each upload clears it, so a released object uploads again on
 * its next draw.
 */
package app.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.engine.GLView;
import app.util.TextureLoader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class BitmapTexture extends FramebufferRenderer {

    public final Bitmap bitmap;
    public final int bitmapWidth;
    /**
     * True while the bitmap still has to be copied into loadedTexture.
     */
    public boolean needsUpload;

    public BitmapTexture(GLView view, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.bitmapWidth = bitmap.getWidth();
        setSize(bitmapWidth, bitmap.getHeight());
        needsUpload = true;

        // Four texture-coordinate sets, each holding the corners of the unit square in a different
        // order; 32 bytes holds four (u, v) pairs of 4-byte floats.
        this.textureCoords = new FloatBuffer[4];

        this.textureCoords[0] = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // position(0) rewinds the buffer, because put leaves the position at the end and a reader
        // would otherwise see no remaining data.
        this.textureCoords[0].put(new float[] {
                0.0f,
                1.0f,

                1.0f,
                1.0f,

                0.0f,
                0.0f,

                1.0f,
                0.0f
        }).position(0);

        this.textureCoords[1] = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureCoords[1].put(new float[] {
                1.0f,
                1.0f,

                1.0f,
                0.0f,

                0.0f,
                1.0f,

                0.0f,
                0.0f
        }).position(0);

        this.textureCoords[2] = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureCoords[2].put(new float[] {
                1.0f,
                0.0f,

                0.0f,
                0.0f,

                1.0f,
                1.0f,

                0.0f,
                1.0f
        }).position(0);

        this.textureCoords[3] = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureCoords[3].put(new float[] {
                0.0f,
                0.0f,

                0.0f,
                1.0f,

                1.0f,
                0.0f,

                1.0f,
                1.0f
        }).position(0);

        // Asks the view for a frame so draw runs and performs the pending upload.
        view.requestRender();
    }

    /**
     * Frees the framebuffer objects through super.release, then the uploaded bitmap texture, and
     * marks the bitmap for upload again.
     */
    @Override
    public final void release() {
        super.release();
        if (loadedTexture != 0) {
            int[] textures = new int[1];
            textures[0] = loadedTexture;
            GLES20.glDeleteTextures(1, textures, 0);
        }
        needsUpload = true;
    }

    /**
     * On a pending upload, deletes any earlier texture, uploads the bitmap and turns on
     * useFramebuffer, so the framebuffer pass in super.draw stays off until a texture exists.
     */
    @Override
    public final void draw() {
        if (needsUpload) {
            if (loadedTexture != 0) {
                int[] textures = new int[1];
                textures[0] = loadedTexture;
                GLES20.glDeleteTextures(1, textures, 0);
            }
            loadedTexture = TextureLoader.loadTexture(bitmap);
            needsUpload = false;
            useFramebuffer = true;
        }
        super.draw();
    }

}
