/*
 * Drives the CARTOON preset's GL filter graph through one frame under a shadow GLES20 that records
 * every float uniform it is sent. The BitmapTexture notifies the FilterParamStore as its listener.
 * The store renders into a RenderNode whose output bitmaps collect in frames, and
 * GLPipeline.onDrawFrame draws the texture it holds. Slider values set on the store must reach the
 * shader uniforms, and reset must restore the defaults.
 */
package app.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import org.robolectric.RuntimeEnvironment;

import albetra.image_editor.filters.model.FilterType;

import app.engine.GLPipeline;
import app.engine.GLView;
import app.gl.BitmapTexture;
import app.render.FilterParamStore;
import app.render.RenderNode;

import image.gl.filters.GlFilterBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlGraphTest.RecordingGLES20.class)
public class GlGraphTest {

    /** GLES20 as Robolectric runs it, also recording each float uniform as "name=value". */
    @Implements(GLES20.class)
    public static class RecordingGLES20 extends ShadowGLES20 {
        /**
         * Hands out locations 1, 2, 3… in request order and remembers each name, so glUniform1f
         * can label its value; both collections are static and shared by every test in the class.
         */
        static final Map<Integer, String> names = new HashMap<>();
        static final List<String> uniforms = new ArrayList<>();

        @Implementation
        protected static int glGetUniformLocation(int program, String name) {
            names.put(names.size() + 1, name);
            return names.size();
        }

        @Implementation
        protected static void glUniform1f(int location, float value) {
            uniforms.add(names.get(location) + "=" + value);
        }
    }

    @Test
    public void graphRendersToItsNodeWithTheSliderValues() {
        Context context = RuntimeEnvironment.getApplication();
        // No GL context here: glGetString answers null, so take the plain texture format.
        GlFilterBase.hasHalfFloatTextures = false;
        FilterParamStore store = (FilterParamStore) FilterRegistry.getInstance(context).filtersByType.get(FilterType.CARTOON);
        List<Bitmap> frames = new ArrayList<>();
        // requestRender does nothing here, so rendering happens only when the test calls
        // onDrawFrame itself.
        GLView view = new GLView(context, null) {
            @Override
            public void requestRender() {
            }
        };
        GLPipeline pipeline = new GLPipeline();
        pipeline.view = view;
        BitmapTexture texture = new BitmapTexture(view, Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888));
        store.attachNode(new RenderNode(frames::add));
        texture.addListener(store);
        pipeline.renderers.add(texture);

        store.setFloat("FUZINESS", 5f);
        // Slider values are not uploaded as is: BRIGHTNESS 0 arrives as u_Brightness=-0.3.
        store.setFloat("BRIGHTNESS", 0f);
        pipeline.requestRender();
        pipeline.onDrawFrame(null);
        assertEquals(1, frames.size());
        assertEquals(12, frames.get(0).getWidth());
        assertTrue(RecordingGLES20.uniforms.contains("u_Sigma=5.0"));
        assertTrue(RecordingGLES20.uniforms.contains("u_Brightness=-0.3"));

        // After reset, CONTRAST reads 13 and the next frame uploads u_Sigma=9.0, replacing the
        // FUZINESS 5 set above.
        store.reset();
        assertEquals(13f, store.getValue("CONTRAST"), 0.01f);
        // Cleared first so that the 9.0 checked below can only come from the frame after reset.
        RecordingGLES20.uniforms.clear();
        pipeline.onDrawFrame(null);
        assertTrue(RecordingGLES20.uniforms.contains("u_Sigma=9.0"));
    }
}
