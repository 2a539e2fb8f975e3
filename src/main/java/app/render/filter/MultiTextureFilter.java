/*
 * Shader filter that waits for textures from two upstream renderers before it draws. onUpdate
 * notes each sender in pendingInputs and stores its texture in the slot picked by the sender's
 * position in inputOrder. When both have arrived it takes the size of the last one, marks itself
 * dirty and starts a new round. bindLocations and applyUniforms then bind the extra textures to
 * units from 1 up as u_Texture1 onward.
 */
package app.render.filter;

import android.opengl.GLES20;

import app.gl.FramebufferRenderer;

import java.util.ArrayList;

public abstract class MultiTextureFilter extends ShaderFilterBase {

    /**
     * Renderers in slot order, as placed by moveInput.
     */
    public final ArrayList inputOrder;
    /**
     * Senders seen in the current round; cleared once it reaches textureCount.
     */
    public final ArrayList pendingInputs;
    public final int textureCount;
    public final int[] textureIds;
    public final int[] textureLocations;

    public MultiTextureFilter() {
        super();
        this.pendingInputs = new ArrayList(2);
        this.textureCount = 2;
        this.inputOrder = new ArrayList(this.textureCount);
        // One slot fewer than textureCount, since the first input goes to loadedTexture.
        this.textureLocations = new int[this.textureCount - 1];
        this.textureIds = new int[this.textureCount - 1];
    }
    
    /**
     * Position in inputOrder picks the slot: index 0 fills loadedTexture and index k fills
     * textureIds[k - 1]. Each renderer must be placed with moveInput before it delivers.
     */
    @Override
    public synchronized void onUpdate(final int n, final FramebufferRenderer framebufferRenderer, final boolean framebuffer) {
        // A sender delivering twice in one round is counted once, but its slot below is still
        // overwritten with the newer texture.
        if (!this.pendingInputs.contains(framebufferRenderer)) {
            this.pendingInputs.add(framebufferRenderer);
            // The framebuffer flag is read only from a sender's first delivery in a round and is
            // never cleared here.
            if (framebuffer) {
                this.useFramebuffer = true;
            }
        }
        // A renderer missing from inputOrder yields -1, and textureIds[-2] then throws.
        final int lastIndex = this.inputOrder.lastIndexOf(framebufferRenderer);
        if (lastIndex == 0) {
            this.loadedTexture = n;
        }
        else {
            this.textureIds[lastIndex - 1] = n;
        }
        // draw only once every input has delivered a texture
        if (this.pendingInputs.size() == this.textureCount) {
            // Example: with inputOrder [A, B], B sends 7 and then A sends 3, giving textureIds[0]
            // 7 and loadedTexture 3; the size comes from A, the last arrival.
            this.setWidth(framebufferRenderer.width);
            this.setHeight(framebufferRenderer.height);
            this.markDirty();
            // Clearing starts the next round, so the next draw again waits for both inputs.
            this.pendingInputs.clear();
        }
    }

    @Override
    public void bindLocations() {
        super.bindLocations();
        for (int i = 0; i < this.textureCount - 1; ++i) {
            // Slot i binds to the sampler named u_Texture(i + 1); with textureCount 2 only
            // u_Texture1 is looked up.
            this.textureLocations[i] = GLES20.glGetUniformLocation(this.program, "u_Texture" + (i + 1));
        }
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        for (int i = 0; i < this.textureCount - 1; ++i) {
            int texture = 0;
            // Maps slot i to texture unit i + 1, leaving unit 0 for the base texture; with
            // textureCount 2 only case 0 runs.
            switch (i) {
                case 0: {
                    texture = GLES20.GL_TEXTURE1;
                    break;
                }
                case 1: {
                    texture = GLES20.GL_TEXTURE2;
                    break;
                }
                case 2: {
                    texture = GLES20.GL_TEXTURE3;
                    break;
                }
                case 3: {
                    texture = GLES20.GL_TEXTURE4;
                    break;
                }
                case 4: {
                    texture = GLES20.GL_TEXTURE5;
                    break;
                }
                case 5: {
                    texture = GLES20.GL_TEXTURE6;
                    break;
                }
                case 6: {
                    texture = GLES20.GL_TEXTURE7;
                    break;
                }
                case 7: {
                    texture = GLES20.GL_TEXTURE8;
                    break;
                }
                case 8: {
                    texture = GLES20.GL_TEXTURE9;
                    break;
                }
            }
            GLES20.glActiveTexture(texture);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureIds[i]);
            // The sampler value i + 1 matches the unit activated above.
            GLES20.glUniform1i(this.textureLocations[i], i + 1);
        }
    }

    /**
     * n is the new index after the renderer is removed and must not exceed the remaining size;
     * e.g. moving A to 1 in [A, B] gives [B, A].
     */
    public final void moveInput(final FramebufferRenderer framebufferRenderer, final int n) {
        this.inputOrder.remove(framebufferRenderer);
        this.inputOrder.add(n, framebufferRenderer);
    }
}
