/*
 * A single-pass shader filter. The factor and spread uniforms are looked up after the base
 * locations and set after the base binds the input, so each frame reads their current field
 * values.
 */
package app.filter;

import android.opengl.GLES20;

import app.render.filter.ShaderFilterBase;

/**
 * Edge-keeping smoothing: a 3x3 mean, neighbours spread * 100 pixels apart (at least 1), each
 * weighted by exp(-factor * colour distance^2), so edges stay sharp while flat parts flatten.
 * mode tells which preset uses it.
 */
public final class FocusFilter extends ShaderFilterBase {
    public final int mode;
    public float factor;
    public float spread;
    public int factorLocation;
    public int spreadLocation;

    public FocusFilter(float factor, float spread, int mode) {
        this.factor = factor;
        this.spread = spread;
        this.mode = mode;
    }

    @Override
    public String getFragmentShader() {
        // The step d is spread*100 pixels, turned into texture units by u_Size: spread 0.02 gives
        // 2 pixels, and 0 still gives 1. The centre sample has distance 0 and weight 1, so norm is
        // at least 1 and the division never divides by zero. With factor 0 every weight is 1,
        // giving a plain 3x3 mean.
        return FRAGMENT_HEAD + "uniform vec2 u_Size;\nuniform float u_Factor;\nuniform float u_Spread;\nvoid main(){\n"
                + "  vec2 d = vec2(max(u_Spread * 100.0, 1.0)) / u_Size;\n  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
                + "  vec3 sum = vec3(0.0);\n  float norm = 0.0;\n"
                + "  for (int i = -1; i <= 1; i++) {\n    for (int j = -1; j <= 1; j++) {\n"
                + "      vec3 s = texture2D(u_Texture0, v_TexCoord + vec2(float(i), float(j)) * d).rgb;\n"
                + "      float w = exp(-u_Factor * dot(s - c.rgb, s - c.rgb));\n      sum += w * s;\n      norm += w;\n    }\n  }\n"
                + "  gl_FragColor = vec4(sum / norm, c.a);\n}\n";
    }

    @Override
    public void bindLocations() {
        super.bindLocations();
        factorLocation = GLES20.glGetUniformLocation(program, "u_Factor");
        spreadLocation = GLES20.glGetUniformLocation(program, "u_Spread");
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform1f(factorLocation, factor);
        GLES20.glUniform1f(spreadLocation, spread);
    }
}
