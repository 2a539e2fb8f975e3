/*
 * Separable blur that runs one five-tap shader twice: the first pass samples along x into an
 * offscreen texture, and the second samples that texture along y through the base class draw. draw
 * creates the framebuffer, an RGB 5_6_5 color texture and a 16-bit depth renderbuffer the first
 * time width and height are both nonzero, and release deletes them. passState tells applyUniforms
 * which axis to set. In pass 1 the texel width is 1/width and the height 0, and pass 2 does the
 * reverse, so each pass blurs along only one axis.
 */
package render.blur;

import android.opengl.GLES20;

import app.render.filter.ShaderFilterBase;
import albetra.image_editor.filters.model.FilterType;
import app.render.RenderNode;

public final class TwoPassBlurFilter extends ShaderFilterBase {
    
    /**
     * Texel steps sent to the shader; applyUniforms overwrites both on every pass, replacing the
     * values set by recreate.
     */
    public float texelWidth;
    public float texelHeight;
    /**
     * Uniform locations looked up by bindLocations against the linked program.
     */
    public int texelWidthLocation;
    public int texelHeightLocation;
    // 1 while rendering the horizontal pass, 2 for the vertical pass
    public int passState;
    /**
     * Single-element GL name arrays for the offscreen target; null means not created yet or
     * already released.
     */
    public int[] framebufferIds;
    public int[] textureIds;
    public int[] renderbufferIds;

    @Override
    public final FilterType getType() {
        return null;
    }

    @Override
    public final void reset() {

    }

    @Override
    public final void draw() {
        // First pass renders into an offscreen texture, which then feeds the second pass
        passState = 1;
        // The target is built only while framebufferIds is null, so a later size change reuses the
        // old target until release clears the arrays.
        if (framebufferIds == null) {
            // With a zero dimension there is nothing to allocate, so draw returns without drawing.
            if (width != 0 && height != 0) {
                if (framebufferIds != null) {
                    GLES20.glDeleteFramebuffers(1, framebufferIds, 0);
                    framebufferIds = null;
                }

                if (textureIds != null) {
                    GLES20.glDeleteTextures(1, textureIds, 0);
                    textureIds = null;
                }

                if (renderbufferIds != null) {
                    GLES20.glDeleteRenderbuffers(1, renderbufferIds, 0);
                    renderbufferIds = null;
                }

                framebufferIds = new int[1];
                textureIds = new int[1];
                renderbufferIds = new int[1];
                GLES20.glGenFramebuffers(1, framebufferIds, 0);
                GLES20.glGenRenderbuffers(1, renderbufferIds, 0);
                GLES20.glGenTextures(1, textureIds, 0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0]);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
                // Passing null allocates width by height storage without uploading pixels; 5_6_5
                // keeps no alpha channel.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, width, height, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_SHORT_5_6_5, null);
                // Clamping repeats edge texels for taps that fall outside the image, and linear
                // filtering lets the 1.5 and 3.5 texel offsets blend two neighbouring texels per
                // tap.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureIds[0], 0);
                GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderbufferIds[0]);
                GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
                GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, renderbufferIds[0]);
                // An incomplete framebuffer throws, reporting both the status and glGetError.
                int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
                if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                    throw new RuntimeException(this + ": Failed to set up render buffer with status " + status + " and error " + GLES20.glGetError());
                }
            } else
                return;
        }
        // Without an input texture there is nothing to blur; the allocated target is kept for the
        // next call.
        if (loadedTexture == 0)
            return;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0]);

        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        applyUniforms();
        // One quad drawn as a four-vertex strip while passState is 1, so the horizontal step
        // applies.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // The second pass reads the first pass output; loadedTexture still points at the offscreen
        // texture after draw returns.
        loadedTexture = textureIds[0];
        // Restores the default framebuffer so the second pass does not draw into the texture it
        // samples.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // Setting 2 before the base draw makes any applyUniforms call during it pick the vertical
        // step.
        passState = 2;
        super.draw();
    }

    @Override
    public final void recreate() {
        super.recreate();
        // Example: width 1080 gives texelWidth 1/1080, about 0.000926, one texel in texture
        // coordinates.
        texelWidth = 1.0F / width;
        texelHeight = 1.0F / height;
    }

    @Override
    public final void bindLocations() {
        super.bindLocations();
        texelWidthLocation = GLES20.glGetUniformLocation(program, "u_TexelWidth");
        texelHeightLocation = GLES20.glGetUniformLocation(program, "u_TexelHeight");
    }

    @Override
    public final void applyUniforms() {
        // With width 1080, pass 1 sends 1/1080 and 0, so the shader offsets of 1.5 and 3.5 move
        // along x by 1.5 and 3.5 texels only.
        if (passState == 1) {
            texelWidth = 1.0F / width;
            texelHeight = 0.0F;
        } else {
            texelWidth = 0.0F;
            texelHeight = 1.0F / height;
        }

        // glUniform1f writes to the program in use, which draw selects with glUseProgram before
        // calling this.
        super.applyUniforms();
        GLES20.glUniform1f(texelWidthLocation, texelWidth);
        GLES20.glUniform1f(texelHeightLocation, texelHeight);
    }

    @Override
    public final void release() {
        super.release();
        // Nulling each array after deleting it lets the next draw rebuild the target.
        if (framebufferIds != null) {
            GLES20.glDeleteFramebuffers(1, framebufferIds, 0);
            framebufferIds = null;
        }

        if (textureIds != null) {
            GLES20.glDeleteTextures(1, textureIds, 0);
            textureIds = null;
        }

        if (renderbufferIds != null) {
            GLES20.glDeleteRenderbuffers(1, renderbufferIds, 0);
            renderbufferIds = null;
        }

    }


    @Override
    public final String getFragmentShader() {
        // Five taps at 0, ±1.5 and ±3.5 texels along the active axis, each weighted 0.2, so the
        // weights sum to 1.0 and overall brightness is kept.
        return "precision mediump float;\nuniform sampler2D u_Texture0;\nvarying vec2 v_TexCoord;\nuniform float u_TexelWidth;\nuniform float u_TexelHeight;\nvoid main(){\n   vec2 firstOffset = vec2(1.5 * u_TexelWidth, 1.5 * u_TexelHeight);\n   vec2 secondOffset = vec2(3.5 * u_TexelWidth, 3.5 * u_TexelHeight);\n   vec4 sum = vec4(0,0,0,0);\n   sum += texture2D(u_Texture0, v_TexCoord) * 0.2;"
                + "   sum += texture2D(u_Texture0, v_TexCoord - firstOffset) * 0.2;"
                + "   sum += texture2D(u_Texture0, v_TexCoord + firstOffset) * 0.2;"
                + "   sum += texture2D(u_Texture0, v_TexCoord - secondOffset) * 0.2;"
                + "   sum += texture2D(u_Texture0, v_TexCoord + secondOffset) * 0.2;"
                + "   gl_FragColor = sum;\n}";
    }

    @Override
    public final void attachNode(RenderNode node) {

    }
}
