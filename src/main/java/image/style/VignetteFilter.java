/*
 * Scales each pixel by its distance from the centre in texture space. Within 0.3 a pixel keeps
 * full light, and from 0.3 to 0.75 it eases toward 40%.
 */
package image.style;

import android.content.Context;

import app.render.filter.ShaderFilterBase;

/** Darkens the corners, up to 60% of their light. */
public final class VignetteFilter extends ShaderFilterBase {

    public VignetteFilter(Context context) {
    }

    @Override
    public String getFragmentShader() {
        return FRAGMENT_HEAD + "void main(){\n  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
                + "  c.rgb *= 1.0 - 0.6 * smoothstep(0.3, 0.75, distance(v_TexCoord, vec2(0.5)));\n"
                + "  gl_FragColor = c;\n}\n";
    }
}
