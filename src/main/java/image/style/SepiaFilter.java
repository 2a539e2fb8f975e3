/*
 * Applies sepia as a fixed 3x3 colour matrix on each pixel, leaving alpha unchanged.
 */
package image.style;

import app.render.filter.ShaderFilterBase;

/** Sepia tone. */
public final class SepiaFilter extends ShaderFilterBase {

    @Override
    public String getFragmentShader() {
        return FRAGMENT_HEAD + "void main(){\n  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
                + "  vec3 s = vec3(dot(c.rgb, vec3(0.393, 0.769, 0.189)), dot(c.rgb, vec3(0.349, 0.686, 0.168)), dot(c.rgb, vec3(0.272, 0.534, 0.131)));\n"
                + "  gl_FragColor = vec4(min(s, 1.0), c.a);\n}\n";
    }
}
