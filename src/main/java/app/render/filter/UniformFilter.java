/*
 * Pass-through shader filter whose uniforms are set by name at run time. It draws the input
 * texture unchanged and keeps one map per GLSL uniform kind from name to value. bindLocations
 * looks up a location for every stored name into one shared map, and applyUniforms then uploads
 * each value with the GLES20 call for its kind, so a name added after bindLocations has no
 * location yet.
 */
package app.render.filter;

import android.graphics.PointF;
import android.opengl.GLES20;

import app.render.RenderNode;
import albetra.image_editor.filters.model.FilterType;

import java.util.HashMap;
import java.util.Iterator;

public final class UniformFilter extends ShaderFilterBase {
    /**
     * Uniform name to location, filled by bindLocations from all eight value maps; a name found in
     * two maps shares one entry.
     */
    public final HashMap locations = new HashMap();
    /**
     * applyUniforms casts the values in these maps as Integer, Float, PointF, float[] of at least
     * 3 and 4, 9 and 16 float matrices, and float arrays of any length.
     */
    public final HashMap intValues = new HashMap();
    public final HashMap floatValues = new HashMap();
    public final HashMap vec2Values = new HashMap();
    public final HashMap vec3Values = new HashMap();
    public final HashMap vec4Values = new HashMap();
    public final HashMap mat3Values = new HashMap();
    public final HashMap mat4Values = new HashMap();
    public final HashMap floatArrayValues = new HashMap();
    /**
     * Samples u_Texture0 at the interpolated coordinate and outputs the colour as is.
     */
    public final String fragmentShader =
            "precision mediump float;\n" +
            "uniform sampler2D u_Texture0;\n" +
            "varying vec2 v_TexCoord;\n" +
            "void main(){\n" +
            "   gl_FragColor = texture2D(u_Texture0,v_TexCoord);\n" +
            "}\n";
    /**
     * Passes position and texture coordinate straight through with no transform.
     */
    public final String vertexShader =
            "attribute vec4 a_Position;\n" +
            "attribute vec2 a_TexCoord;\n" +
            "varying vec2 v_TexCoord;\n" +
            "void main() {\n" +
            "  v_TexCoord = a_TexCoord;\n" +
            "   gl_Position = a_Position;\n" +
            "}\n";

    {
        // Runs after the parent constructor, so the filter starts not dirty whatever the parent
        // set.
        this.dirty = false;
    }

    public UniformFilter() {
    }

    /**
     * No settings to reset, and attaching a node has no effect here.
     */
    @Override
    public final void reset() {
    }

    @Override
    public final void attachNode(final RenderNode renderNode) {
    }

    @Override
    public final String getFragmentShader() {
        return this.fragmentShader;
    }

    @Override
    public final String getVertexShader() {
        return this.vertexShader;
    }

    @Override
    public final FilterType getType() {
        return null;
    }

    /**
     * Resolves locations against program for the names in every value map.
     */
    @Override
    public final void bindLocations() {
        super.bindLocations();
        final Iterator<String> iterator = this.intValues.keySet().iterator();
        while (iterator.hasNext()) {
            final String s = iterator.next();
            this.locations.put(s, GLES20.glGetUniformLocation(this.program, s));
        }
        final Iterator<String> iterator2 = this.floatValues.keySet().iterator();
        while (iterator2.hasNext()) {
            final String s2 = iterator2.next();
            this.locations.put(s2, GLES20.glGetUniformLocation(this.program, s2));
        }
        // The remaining six maps get the same lookup in one loop.
        for (HashMap values : new HashMap[]{this.vec2Values, this.vec3Values, this.vec4Values, this.mat3Values, this.mat4Values, this.floatArrayValues}) {
            for (Object s3 : values.keySet()) {
                this.locations.put(s3, GLES20.glGetUniformLocation(this.program, (String) s3));
            }
        }
    }

    /**
     * Every name in every value map needs an entry in locations, which bindLocations gives it,
     * before this runs; casting a missing entry throws.
     */
    @Override
    public final void applyUniforms() {
        super.applyUniforms();
        final Iterator<String> iterator = this.intValues.keySet().iterator();
        while (iterator.hasNext()) {
            final String s = iterator.next();
            // A name the shader does not declare gets location -1, and GL ignores uploads to -1,
            // so such a name is skipped without error.
            GLES20.glUniform1i((int)this.locations.get(s), ((Integer)this.intValues.get(s)).intValue());
        }
        final Iterator<String> iterator2 = this.floatValues.keySet().iterator();
        while (iterator2.hasNext()) {
            final String s2 = iterator2.next();
            GLES20.glUniform1f((int)this.locations.get(s2), ((Float)this.floatValues.get(s2)).floatValue());
        }
        final Iterator<String> iterator3 = this.vec2Values.keySet().iterator();
        while (iterator3.hasNext()) {
            final String s3 = iterator3.next();
            GLES20.glUniform2f((int)this.locations.get(s3), ((PointF)this.vec2Values.get(s3)).x, ((PointF)this.vec2Values.get(s3)).y);
        }
        final Iterator<String> iterator4 = this.vec3Values.keySet().iterator();
        while (iterator4.hasNext()) {
            final String s4 = iterator4.next();
            // Only the first three floats are read; a shorter array throws.
            GLES20.glUniform3f((int)this.locations.get(s4), ((float[])this.vec3Values.get(s4))[0], ((float[])this.vec3Values.get(s4))[1], ((float[])this.vec3Values.get(s4))[2]);
        }
        final Iterator<String> iterator5 = this.vec4Values.keySet().iterator();
        while (iterator5.hasNext()) {
            final String s5 = iterator5.next();
            GLES20.glUniform4f((int)this.locations.get(s5), ((float[])this.vec4Values.get(s5))[0], ((float[])this.vec4Values.get(s5))[1], ((float[])this.vec4Values.get(s5))[2], ((float[])this.vec4Values.get(s5))[3]);
        }
        final Iterator<String> iterator6 = this.mat3Values.keySet().iterator();
        while (iterator6.hasNext()) {
            final String s6 = iterator6.next();
            // One matrix, not transposed, read from index 0 in the column-major order GL expects:
            // 9 floats for mat3 and 16 for mat4.
            GLES20.glUniformMatrix3fv((int)this.locations.get(s6), 1, false, (float[])this.mat3Values.get(s6), 0);
        }
        final Iterator<String> iterator7 = this.mat4Values.keySet().iterator();
        while (iterator7.hasNext()) {
            final String s7 = iterator7.next();
            GLES20.glUniformMatrix4fv((int)this.locations.get(s7), 1, false, (float[])this.mat4Values.get(s7), 0);
        }
        final Iterator<String> iterator8 = this.floatArrayValues.keySet().iterator();
        while (iterator8.hasNext()) {
            final String s8 = iterator8.next();
            // The count is the whole array length, so a 5 float array sets five elements of a
            // float array uniform.
            GLES20.glUniform1fv((int)this.locations.get(s8), ((float[])this.floatArrayValues.get(s8)).length, (float[])this.floatArrayValues.get(s8), 0);
        }
    }
}
