/*
 * Draws two textures: the frame on unit 0 and a bitmap, loaded from a drawable resource at
 * construction, on unit 1. The bitmap is uploaded to GL only in bindLocations, which runs when the
 * program is built. release deletes both the program and the texture, so the next build uploads
 * the bitmap again.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.render.filter.ShaderFilterBase;
import app.util.TextureLoader;

import image.filter.BitmapCache;

/**
 * Multiplies the picture by a texture tiled at its own pixel scale (a paper or canvas grain).
 * mode tells which preset uses it.
 */
public final class ScaleFilter extends ShaderFilterBase {
    public final Bitmap texture;
    public final int mode;
    public int overlayTexture;
    public int overlayLocation;
    public int textureSizeLocation;

    public ScaleFilter(Context context, int drawable, int mode) {
        this.texture = BitmapCache.getInstance().loadBitmap(context, drawable, Bitmap.Config.ARGB_8888);
        this.mode = mode;
    }

    @Override
    public String getFragmentShader() {
        // fract repeats the grain. If u_Size holds a frame 1000 pixels wide and the bitmap is 250
        // wide, x runs from 0 to 4, so the grain repeats four times at one bitmap pixel per frame
        // pixel.
        return FRAGMENT_HEAD + "uniform sampler2D u_Texture1;\nuniform vec2 u_Size;\nuniform vec2 u_TextureSize;\nvoid main(){\n"
                + "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
                + "  vec3 t = texture2D(u_Texture1, fract(v_TexCoord * u_Size / u_TextureSize)).rgb;\n"
                + "  gl_FragColor = vec4(c.rgb * t, c.a);\n}\n";
    }

    @Override
    public void bindLocations() {
        super.bindLocations();
        overlayLocation = GLES20.glGetUniformLocation(program, "u_Texture1");
        textureSizeLocation = GLES20.glGetUniformLocation(program, "u_TextureSize");
        overlayTexture = TextureLoader.loadTexture(texture);
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        // Unit 1 is made active only after the base has bound the input on unit 0, so binding the
        // overlay leaves the input in place.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, overlayTexture);
        GLES20.glUniform1i(overlayLocation, 1);
        GLES20.glUniform2f(textureSizeLocation, texture.getWidth(), texture.getHeight());
    }

    @Override
    public void release() {
        super.release();
        if (overlayTexture != 0) {
            GLES20.glDeleteTextures(1, new int[] {overlayTexture}, 0);
            overlayTexture = 0;
        }
    }
}
