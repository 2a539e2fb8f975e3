/*
 * Turns a Bitmap into an OpenGL ES 2.0 texture on the current GL context, so it must run on the
 * thread that owns that context.
 */
package app.util;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public final class TextureLoader {

    private TextureLoader() {
    }

    /** Uploads bitmap into a new GL texture (clamped, linear) and returns its name. */
    public static int loadTexture(Bitmap bitmap) {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        // Binding first makes the parameter and upload calls below act on the new name; it is
        // still bound on return.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        // Only level 0 is uploaded and no mipmaps are made, which is why the minifying filter is
        // plain LINEAR.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return texture[0];
    }
}
