/*
 * Base for GL filters that render into their own framebuffer-backed RGBA texture and pass that
 * texture on to a list of listeners. draw builds the framebuffer, colour texture and 16-bit depth
 * renderbuffer on first use, once width and height are non-zero. It renders into them only while
 * useFramebuffer is set, then calls onUpdate on each listener with the texture id. release and
 * recreate free or rebuild the GL objects, and lock keeps the listener list from changing during
 * that notification loop.
 */
package app.gl;

import android.opengl.GLES20;

import app.engine.GLFilter;
import app.render.FilterParamStore;
import app.render.RenderNode;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class FramebufferRenderer extends GLFilter {
	/**
	 * Guards listeners; addListener, removeListener and the loop in draw all hold it.
	 */
	public final Object lock = new Object();
	public final ArrayList listeners = new ArrayList();
	/**
	 * One-element arrays in the form the GL generate and delete calls expect; null means not yet
	 * created, or already freed.
	 */
	public int[] frameBufferId;
	public int[] textureId;
	public int[] renderBufferId;
	/**
	 * When false, draw skips rendering but still notifies listeners, passing false.
	 */
	public boolean useFramebuffer;

	/**
	 * Deletes each GL object that exists and nulls its field, so the next draw rebuilds them
	 * through createBuffers.
	 */
	@Override
	public void release() {
		super.release();
		int[] buffers;
		if(this.frameBufferId != null) {
			buffers = this.frameBufferId;
			GLES20.glDeleteFramebuffers(1, buffers, 0);
			this.frameBufferId = null;
		}

		if(this.textureId != null) {
			buffers = this.textureId;
			GLES20.glDeleteTextures(1, buffers, 0);
			this.textureId = null;
		}

		if(this.renderBufferId != null) {
			buffers = this.renderBufferId;
			GLES20.glDeleteRenderbuffers(1, buffers, 0);
			this.renderBufferId = null;
		}

	}

	/**
	 * Compiles only because a RenderNode is a FilterParamStore; the node just becomes one more
	 * listener.
	 */
	public void attachNode(RenderNode node) {
		this.addListener(node);
	}

	/**
	 * Adding the same listener twice keeps both entries, so it is notified twice on every draw.
	 */
	public final synchronized void addListener(FilterParamStore listener) {
		synchronized(this.lock) {
			this.listeners.add(listener);
		}
	}

	/**
	 * Removes only the first matching entry; a listener that is not in the list is ignored.
	 */
	public final void removeListener(FilterParamStore listener) {
		synchronized(this.lock) {
			this.listeners.remove(listener);
		}
	}

	@Override
	public void draw() {
		// Lazy setup is skipped for a zero width or height. A setup failure is logged and ends
		// this draw, and after a failed status check frameBufferId stays null, so the next draw
		// tries again.
		if(this.frameBufferId == null) {
			if(this.width == 0 || this.height == 0) {
				return;
			}

			try {
				this.createBuffers();
			} catch (RuntimeException ex) {
				ex.printStackTrace();
				return;
			}
		}

		boolean drawn = this.useFramebuffer;
		if(drawn) {
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBufferId[0]);
			super.draw();
			// Binding framebuffer 0 again keeps later drawing from landing in this texture.
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		}

		synchronized(this.lock) {
			Iterator iterator = this.listeners.iterator();

			while(iterator.hasNext()) {
				FilterParamStore listener = (FilterParamStore)iterator.next();
				// Each listener gets the texture id, this filter, and whether this call rendered
				// new content into the texture.
				listener.onUpdate(this.textureId[0], this, drawn);
			}

		}
	}

	/**
	 * Deletes any existing objects first, so repeated calls do not leak, then builds the
	 * framebuffer, texture and renderbuffer at the current width and height. It leaves the
	 * framebuffer and texture bound; draw binds the framebuffer again before rendering.
	 */
	public final void createBuffers() {
		int[] buffers;
		if(this.frameBufferId != null) {
			buffers = this.frameBufferId;
			GLES20.glDeleteFramebuffers(1, buffers, 0);
			this.frameBufferId = null;
		}

		if(this.textureId != null) {
			buffers = this.textureId;
			GLES20.glDeleteTextures(1, buffers, 0);
			this.textureId = null;
		}

		if(this.renderBufferId != null) {
			buffers = this.renderBufferId;
			GLES20.glDeleteRenderbuffers(1, buffers, 0);
			this.renderBufferId = null;
		}

		this.frameBufferId = new int[1];
		this.textureId = new int[1];
		this.renderBufferId = new int[1];
		GLES20.glGenFramebuffers(1, this.frameBufferId, 0);
		GLES20.glGenRenderbuffers(1, this.renderBufferId, 0);
		GLES20.glGenTextures(1, this.textureId, 0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBufferId[0]);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId[0]);
		// Called while the new texture is bound on unit 0, so an override can set that texture's
		// storage.
		this.allocateTexture();
		// Clamped wrapping and no mipmaps, which OpenGL ES 2.0 requires for textures whose sizes
		// are not powers of two.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.textureId[0], 0);
		GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, this.renderBufferId[0]);
		GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, this.width, this.height);
		GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, this.renderBufferId[0]);
		int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
		if(status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
			// Dropped, so the next draw sets the buffers up again instead of using these.
			GLES20.glDeleteFramebuffers(1, this.frameBufferId, 0);
			this.frameBufferId = null;
			throw new RuntimeException((new StringBuilder(String.valueOf(this))).append(": Failed to set up render buffer with status ").append(status).append(" and error ").append(GLES20.glGetError()).toString());
		}
	}

	/**
	 * Reserves width × height RGBA bytes with no initial data; for example, 1024 × 768 gives
	 * 3,145,728 bytes. Subclasses may override it to allocate differently.
	 */
	public void allocateTexture() {
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, this.width, this.height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
	}

	/**
	 * Rebuilds the buffers at the current size; a failure is only logged, and a failed status
	 * check leaves frameBufferId null, so draw retries.
	 */
	@Override
	public void recreate() {
		try {
			this.createBuffers();
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		}

	}
}
