/*
 * Chooses one of two fragment shaders by type for computing edge directions; the shaders sample
 * u_Texture0 and use u_Size for the texel step.
 */
package image.gl.filters;

public final class GradientFilter extends GlFilterBase {
    public final int type;

    public GradientFilter(int type) {
        this.type = type;
    }

    // Type 0 builds the structure tensor from Sobel gradients; any other type derives the flow direction from that tensor.
    @Override
    public final String getFragmentShader() {
        int currentType = this.type;
        // Reads E, F, G from x, z, y, computes the larger eigenvalue lambda1 and outputs the
        // normalized vector (E − lambda1, F), the eigenvector of the smaller one, i.e. along
        // edges, with sqrt(lambda1) in z. E.g. E=0, G=1, F=0 gives lambda1=1 and output (−1, 0, 1,
        // 1). A zero vector, as in a flat region, falls back to direction (0, 1).
        String str = "precision highp float;\nuniform sampler2D u_Texture0;\nvarying vec2 v_TexCoord;\nuniform vec2 u_Size;\nvec2 normalizeSize()\n\t\t{\n\t\t\tvec2 insize = u_Size;\n\t\t\treturn insize;\n\t\t}\nvoid main (void) {\n    vec2 img_size = normalizeSize();\n    vec2 uv = v_TexCoord;\n    vec3 g = texture2D(u_Texture0, uv).xyz;\n    float lambda1 = 0.5 * (g.y + g.x +\n              sqrt(g.y*g.y - 2.0*g.x*g.y + g.x*g.x + 4.0*g.z*g.z));\n    vec2 v = vec2(g.x - lambda1, g.z);\n    gl_FragColor = (length(v) > 0.0)?\n        vec4(normalize(v), sqrt(lambda1), 1.0) :\n        vec4(0.0, 1.0, 0.0, 1.0);\n}\n";
        if (currentType == 0) {
            // Sobel weights 1-2-1 across one texel, divided by 4; the three products are summed
            // over the RGB channels, giving E=gx·gx in x, G=gy·gy in y and F=gx·gy in z.
            str = "precision highp float;\nuniform sampler2D u_Texture0;\nvarying vec2 v_TexCoord;\nuniform vec2 u_Size;\nvec2 normalizeSize()\n\t\t{\n\t\t\tvec2 insize = u_Size;\n\t\t\treturn insize;\n\t\t}\nvoid main (void) {\n    vec2 img_size = normalizeSize();\n    vec2 uv = v_TexCoord;\n    vec4 c = texture2D(u_Texture0, uv);\n    vec2 d = 1.0 / img_size;\n    vec4 u = (\n             -1.0 * texture2D(u_Texture0, uv + vec2(-d.x, -d.y)) +\n             -2.0 * texture2D(u_Texture0, uv + vec2(-d.x,  0.0)) +\n             -1.0 * texture2D(u_Texture0, uv + vec2(-d.x,  d.y)) +\n             +1.0 * texture2D(u_Texture0, uv + vec2( d.x, -d.y)) +\n             +2.0 * texture2D(u_Texture0, uv + vec2( d.x,  0.0)) +\n             +1.0 * texture2D(u_Texture0, uv + vec2( d.x,  d.y))\n             ) / 4.0;\n    vec4 v = (\n             -1.0 * texture2D(u_Texture0, uv + vec2(-d.x, -d.y)) +\n             -2.0 * texture2D(u_Texture0, uv + vec2( 0.0, -d.y)) +\n             -1.0 * texture2D(u_Texture0, uv + vec2( d.x, -d.y)) +\n             +1.0 * texture2D(u_Texture0, uv + vec2(-d.x,  d.y)) +\n             +2.0 * texture2D(u_Texture0, uv + vec2( 0.0,  d.y)) +\n             +1.0 * texture2D(u_Texture0, uv + vec2( d.x,  d.y))\n             ) / 4.0;\n    gl_FragColor = vec4(vec3(dot(u.xyz, u.xyz),\n                             dot(v.xyz, v.xyz),\n                             dot(u.xyz, v.xyz)), 1.0);\n}\n";
        }
        return str;
    }
}
