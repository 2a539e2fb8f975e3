/*
 * Smooths the image in texture unit 0 along a per-pixel direction read from the xy channels of
 * texture unit 1. From each pixel the shader traces forward and backward, stepping until the arc
 * length reaches 2·sigma and weighting each sample by step length times exp(-w²/(2σ²)). The centre
 * pixel has weight 1, and the result is divided by the total weight. Up to three rectangles
 * rescale sigma inside them. bindLocations fetches the uniform locations, and applyUniforms
 * uploads the current field values.
 */
package image.gl.filters;

import android.opengl.GLES20;

import app.render.filter.MultiTextureFilter;

import albetra.image_editor.filters.model.FilterType;

import app.render.RenderNode;

public final class LicFilter extends MultiTextureFilter {
    /**
     * Each rectangle is (x0, y0, x1, y1) in texture coordinates; inside it sigma is multiplied by
     * (x1 − x0)/0.7, so a width of 0.35 halves sigma 9 to 4.5. Where rectangles overlap the
     * factors multiply, and the zeroed default contains no pixel.
     */
    public float[] face0 = new float[4];
    public final float[] face1 = new float[4];
    public final float[] face2 = new float[4];
    public int face0Location;
    public int face1Location;
    public int face2Location;
    /**
     * Measured in pixels of the size from normalizeSize, which scales the short side to 1080; e.g.
     * 540×720 becomes 1080×1440, so the smear length does not depend on input resolution.
     */
    public float sigma = 9.0f;
    public int sigmaLocation;

    @Override
    public final void draw() {
        System.currentTimeMillis();
        super.draw();
        System.currentTimeMillis();
    }

    @Override
    public final void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform1f(this.sigmaLocation, this.sigma);
        GLES20.glUniform4f(this.face0Location, this.face0[0], this.face0[1], this.face0[2], this.face0[3]);
        GLES20.glUniform4f(this.face1Location, this.face1[0], this.face1[1], this.face1[2], this.face1[3]);
        GLES20.glUniform4f(this.face2Location, this.face2[0], this.face2[1], this.face2[2], this.face2[3]);
    }

    @Override
    public final void bindLocations() {
        super.bindLocations();
        this.sigmaLocation = GLES20.glGetUniformLocation(this.program, "u_Sigma");
        this.face0Location = GLES20.glGetUniformLocation(this.program, "u_Face0");
        this.face1Location = GLES20.glGetUniformLocation(this.program, "u_Face1");
        this.face2Location = GLES20.glGetUniformLocation(this.program, "u_Face2");
    }

    @Override
    public final String getFragmentShader() {
        // step flips a direction that opposes the previous one, so a trace keeps going the same
        // way; it then advances by dw along it and adds dw to the arc length w.
        return "precision highp float;\nuniform sampler2D u_Texture0;\nuniform sampler2D u_Texture1;\nvarying vec2 v_TexCoord;\nuniform vec2 u_Size;\nuniform float u_Sigma;\nuniform vec4 u_Face0;\nuniform vec4 u_Face1;\nuniform vec4 u_Face2;\nstruct lic_t {\n    vec2 p;\n    vec2 t;\n    float w;\n    float dw;\n};\n    vec2 img_size;\nvec2 normalizeSize()\n\t\t{\n\t\t\tvec2 insize = u_Size;\n\t\t\tvec2 outsize;\n\t\t\tfloat mindim = min(insize.x, insize.y);\n\t\t\treturn insize*1080./mindim;\n\t\t}\nvoid step(inout lic_t s) {\n    vec2 t = texture2D(u_Texture1, s.p).xy;\n    if (dot(t, s.t) < 0.0) t = -t;\n    s.t = t;\n    s.dw = (abs(t.x) > abs(t.y))?\n        abs((fract(s.p.x) - 0.5 - sign(t.x)) / t.x) :\n        abs((fract(s.p.y) - 0.5 - sign(t.y)) / t.y);\n    s.p += 1.0 * t * s.dw / img_size;\n    s.w += 1.0 *s.dw;\n}\nvoid main (void) {\n\t  float sigma = u_Sigma;\n    img_size = normalizeSize();\n    vec2 uv = v_TexCoord;\n    vec4 face;\n\t  float factor;\n    face = u_Face0;\n    if ((uv.x > face[0])&&(uv.x < face[2])&&(uv.y > face[1])&&(uv.y < face[3]))\n\t  {\n    \t\tfactor = (face[2]-face[0])/0.7;\n    \t\tsigma = sigma * factor;\n\t  }\n    face = u_Face1;\n    if ((uv.x > face[0])&&(uv.x < face[2])&&(uv.y > face[1])&&(uv.y < face[3]))\n    \t\tsigma = sigma * (face[2]-face[0])/0.7;\n    face = u_Face2;\n    if ((uv.x > face[0])&&(uv.x < face[2])&&(uv.y > face[1])&&(uv.y < face[3]))\n    \t\tsigma = sigma * (face[2]-face[0])/0.7;\n    float halfWidth = 2.0 * sigma;\n    float twoSigma2 = 2.0 * sigma * sigma;\n    vec3 c = texture2D( u_Texture0, uv ).xyz;\n    float w = 1.0;\n    lic_t a, b;\n    a.p = b.p = uv;\n    a.t =  texture2D(u_Texture1, uv ).xy / img_size;\n    b.t = -a.t;\n    a.w = b.w = 0.0;\n    while (a.w < halfWidth) {\n        step(a);\n        float k = a.dw * exp(-a.w * a.w / twoSigma2);\n        c += k * texture2D(u_Texture0, a.p).xyz;\n        w += k;\n    }\n    while (b.w < halfWidth) {\n        step(b);\n        float k = b.dw * exp(-b.w * b.w / twoSigma2);\n        c += k * texture2D(u_Texture0, b.p).xyz;\n        w += k;\n    }\n    c /= w;\n    gl_FragColor = vec4(c, 1.0);\n}\n";
    }

    @Override
    public final void attachNode(RenderNode renderNode) {
    }

    @Override
    public final void reset() {
    }

    @Override
    public final FilterType getType() {
        return null;
    }
}
