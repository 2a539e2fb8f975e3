/*
 * A two-input blend whose formula is chosen by mode when the shader text is built. Alpha always
 * comes from input 0.
 */
package image.tone;

import app.render.filter.MultiTextureFilter;

/**
 * Blends input 0 with input 1: mode 1 multiplies them, mode 3 divides 0 by 1 (pencil lines from a
 * picture and its blur), other modes keep the colour of 1 with the brightness of 0.
 */
public final class ToneFilter extends MultiTextureFilter {
    public final int mode;

    public ToneFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public String getFragmentShader() {
        String blend;
        switch (mode) {
            case 1:
                blend = "  a.rgb *= b;\n";
                break;
            case 3:
                // The floor of 1/255 prevents division by zero. For example, a = 0.5 and b = 0.6
                // give about 0.83, and any channel where a is at least b becomes 1.
                blend = "  a.rgb = min(a.rgb / max(b, vec3(1.0 / 255.0)), 1.0);\n";
                break;
            default:
                // The weights sum to 1, so this shifts b's colour until its brightness equals a's.
                // The result is not clamped.
                blend = "  a.rgb = b + dot(a.rgb - b, vec3(0.299, 0.587, 0.114));\n";
        }
        return FRAGMENT_HEAD + "uniform sampler2D u_Texture1;\nvoid main(){\n  vec4 a = texture2D(u_Texture0, v_TexCoord);\n"
                + "  vec3 b = texture2D(u_Texture1, v_TexCoord).rgb;\n" + blend + "  gl_FragColor = a;\n}\n";
    }
}
