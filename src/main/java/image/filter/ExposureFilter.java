/*
 * An exposure shader whose formula is fixed by kind when the text is built. The exposure value is
 * a uniform sent on every draw, so it can change without rebuilding the program.
 */
package image.filter;

import android.opengl.GLES20;

import app.render.filter.ShaderFilterBase;

/**
 * Exposure in stops: kind 1 scales the light by 2^exposure; any other kind bends the tone curve
 * by the same factor, keeping black and white.
 */
public final class ExposureFilter extends ShaderFilterBase {
    public final int kind;
    public float exposure;
    public int exposureLocation;

    public ExposureFilter(int kind, float exposure) {
        this.kind = kind;
        this.exposure = exposure;
    }

    @Override
    public String getFragmentShader() {
        return FRAGMENT_HEAD + "uniform float u_Exposure;\nvoid main(){\n  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
                + "  float k = pow(2.0, u_Exposure);\n"
                + (kind == 1 ? "  c.rgb *= k;\n" : "  c.rgb = c.rgb * k / (1.0 - c.rgb + c.rgb * k);\n")
                + "  gl_FragColor = c;\n}\n";
    }

    @Override
    public void bindLocations() {
        super.bindLocations();
        exposureLocation = GLES20.glGetUniformLocation(program, "u_Exposure");
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform1f(exposureLocation, exposure);
    }
}
