/*
 * Holds the source filters, and on each frame the view requests, first releases any filter handed
 * to setFilter and then draws every source in list order. Methods touching the list or the pending
 * filter share the object's monitor, so removeRenderer never changes the list in the middle of a
 * frame. GLView.setPipeline must run before requestRender, which uses view.
 */
package app.engine;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the graph sources (renderers) on each frame while running; every source hands its
 * frame on to its listeners. A filter given to setFilter is released on the next frame, on the GL
 * thread. Guarded by its own monitor.
 */
public class GLPipeline implements GLSurfaceView.Renderer {
    /**
     * A raw list that is read as GLFilter; any other element fails the cast in onDrawFrame.
     */
    public final List renderers = new ArrayList();
    public boolean running;
    public GLFilter filter;
    public GLView view;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        if (filter != null) {
            filter.release();
            filter = null;
        }
        if (running) {
            for (Object renderer : renderers) {
                ((GLFilter) renderer).markDirty();
            }
        }
    }

    public synchronized void removeRenderer(GLFilter renderer) {
        renderers.remove(renderer);
    }

    public synchronized void setFilter(GLFilter filter) {
        this.filter = filter;
    }

    /** Starts drawing and asks the view for a frame. */
    public void requestRender() {
        synchronized (this) {
            running = true;
        }
        view.requestRender();
    }
}
