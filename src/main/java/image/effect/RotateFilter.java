/*
 * Rotates hue and scales chroma on the GPU. getFragmentShader builds the program text and
 * bindLocations looks up its two uniforms after linking. applyUniforms sends mode and amount
 * before each draw, so a change to amount shows on the next draw.
 */
package image.effect;

import android.opengl.GLES20;

import app.render.filter.ShaderFilterBase;

/**
 * Turns the hue by mode x 120 degrees and scales the colourfulness by amount (1 keeps it, 0 gives
 * grey), in YIQ space.
 */
public final class RotateFilter extends ShaderFilterBase {
    public final int mode;
    public float amount = 1f;
    public int angleLocation;
    public int amountLocation;

    public RotateFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public String getFragmentShader() {
        return FRAGMENT_HEAD + "uniform float u_Angle;\nuniform float u_Amount;\nvoid main(){\n"
                + "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
                + "  vec3 yiq = mat3(0.299, 0.596, 0.211, 0.587, -0.274, -0.523, 0.114, -0.322, 0.312) * c.rgb;\n"
                + "  float s = sin(u_Angle), k = cos(u_Angle);\n"
                + "  yiq.yz = mat2(k, s, -s, k) * yiq.yz * u_Amount;\n"
                + "  gl_FragColor = vec4(mat3(1.0, 1.0, 1.0, 0.956, -0.272, -1.106, 0.621, -0.647, 1.703) * yiq, c.a);\n}\n";
    }

    @Override
    public void bindLocations() {
        super.bindLocations();
        angleLocation = GLES20.glGetUniformLocation(program, "u_Angle");
        amountLocation = GLES20.glGetUniformLocation(program, "u_Amount");
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        // 2.0944 radians is a third of a turn: mode 1 turns the hue 120 degrees and mode 2 turns
        // it 240, while modes 0 and 3 leave it as it is.
        GLES20.glUniform1f(angleLocation, mode * 2.0944f);
        GLES20.glUniform1f(amountLocation, amount);
    }
}
