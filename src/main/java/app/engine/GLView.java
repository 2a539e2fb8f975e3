/*
 * Binds a pipeline as the renderer and draws only when requestRender is called.
 */
package app.engine;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The editor's GL preview surface, drawn by a GLPipeline when a render is requested.
 */
public class GLView extends GLSurfaceView {

    public GLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPipeline(GLPipeline pipeline) {
        pipeline.view = this;
        setRenderer(pipeline);
        // setRenderMode needs the GL thread that setRenderer starts, so this order is required.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }
}
