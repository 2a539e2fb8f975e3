/*
 * Builds a fragment shader that samples the texture, applies one mode's formula to RGB only and
 * writes the result, so alpha always passes through unchanged.
 */
package transform;

import app.render.filter.ShaderFilterBase;

/**
 * Colour transforms by mode: 0 grey, 1 eight flat levels per channel (cartoon), 2 an S-curve of
 * contrast, 3 deeper darks (squared intensity), 4 four flat grey levels (print).
 */
public final class ColorTransformFilter extends ShaderFilterBase {
    public final int mode;

    public ColorTransformFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public String getFragmentShader() {
        String transform;
        switch (mode) {
            case 0:
                transform = "  c.rgb = vec3(dot(c.rgb, w));\n";
                break;
            case 1:
                // Rounds to the nearest level from 0/7 to 7/7: 0.5 becomes floor(4.0)/7, about
                // 0.571.
                transform = "  c.rgb = floor(c.rgb * 7.0 + 0.5) / 7.0;\n";
                break;
            case 2:
                // smoothstep here equals x²(3−2x), so 0.25 becomes about 0.156.
                transform = "  c.rgb = smoothstep(0.0, 1.0, c.rgb);\n";
                break;
            case 3:
                transform = "  c.rgb *= c.rgb;\n";
                break;
            default:
                // Any mode above 3 lands here: a luma of 0.5 becomes floor(2.0)/3, about 0.667.
                transform = "  c.rgb = vec3(floor(dot(c.rgb, w) * 3.0 + 0.5) / 3.0);\n";
        }
        // w holds the BT.601 luma weights; FRAGMENT_HEAD must declare u_Texture0 and v_TexCoord
        // for this body to compile.
        return FRAGMENT_HEAD + "void main(){\n  vec4 c = texture2D(u_Texture0, v_TexCoord);\n  vec3 w = vec3(0.299, 0.587, 0.114);\n"
                + transform + "  gl_FragColor = c;\n}\n";
    }
}
