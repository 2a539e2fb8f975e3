/*
 * A sharpening shader in which mode picks one of three apply lines, spliced into the shader text.
 * Amount and spread are uniforms sent before each draw, so they can change between draws, but a
 * different mode needs a new filter.
 */
package image.filter;

import android.opengl.GLES20;

import app.render.filter.ShaderFilterBase;

/**
 * Unsharp mask: adds amount times the difference from the 4-neighbour mean, the neighbours
 * spread * 100 pixels away (at least 1). Mode 1 sharpens brightness only, mode 3 gives the
 * sharpened picture in grey, other modes sharpen each channel.
 */
public final class SharpenFilter extends ShaderFilterBase {
    public final int mode;
    public float amount;
    public float spread;
    public int amountLocation;
    public int spreadLocation;

    public SharpenFilter(float amount, float spread) {
        // Mode 0 falls to the default branch, which sharpens every channel.
        this(amount, spread, 0);
    }

    public SharpenFilter(float amount, float spread, int mode) {
        this.amount = amount;
        this.spread = spread;
        this.mode = mode;
    }

    @Override
    public String getFragmentShader() {
        String apply;
        switch (mode) {
            case 1:
                // Adds the brightness of the detail to all three channels alike, so edges gain
                // contrast without their colour shifting.
                apply = "  c.rgb += u_Amount * dot(detail, w);\n";
                break;
            case 3:
                // Sharpens first and then collapses the result to its weighted brightness, which
                // gives a grey picture.
                apply = "  c.rgb = vec3(dot(c.rgb + u_Amount * detail, w));\n";
                break;
            default:
                apply = "  c.rgb += u_Amount * detail;\n";
        }
        // d turns the neighbour distance from pixels into texture units through u_Size: spread
        // 0.02 on a 1000-pixel-wide frame gives 2 / 1000. For the detail, a centre of 0.6 with a
        // mean of 0.5 and amount 1 gives 0.7. The final clamp keeps any such push within 0 to 1,
        // and alpha is kept.
        return FRAGMENT_HEAD + "uniform vec2 u_Size;\nuniform float u_Amount;\nuniform float u_Spread;\nvoid main(){\n"
                + "  vec2 d = vec2(max(u_Spread * 100.0, 1.0)) / u_Size;\n  vec3 w = vec3(0.299, 0.587, 0.114);\n"
                + "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
                + "  vec3 mean = (texture2D(u_Texture0, v_TexCoord + vec2(d.x, 0.0)).rgb + texture2D(u_Texture0, v_TexCoord - vec2(d.x, 0.0)).rgb\n"
                + "      + texture2D(u_Texture0, v_TexCoord + vec2(0.0, d.y)).rgb + texture2D(u_Texture0, v_TexCoord - vec2(0.0, d.y)).rgb) * 0.25;\n"
                + "  vec3 detail = c.rgb - mean;\n" + apply + "  gl_FragColor = vec4(clamp(c.rgb, 0.0, 1.0), c.a);\n}\n";
    }

    @Override
    public void bindLocations() {
        super.bindLocations();
        amountLocation = GLES20.glGetUniformLocation(program, "u_Amount");
        spreadLocation = GLES20.glGetUniformLocation(program, "u_Spread");
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform1f(amountLocation, amount);
        GLES20.glUniform1f(spreadLocation, spread);
    }
}
