/*
 * Blurs its input texture with a Gaussian kernel of fixed strength sigma, drawn at half the
 * frame's size. onUpdate records the input texture and output size, bindLocations looks up u_Sigma
 * once the program exists, and applyUniforms uploads sigma for each draw. The shader samples a
 * square of half-width ceil(2·sigma) texels: sigma 1.5 gives half-width 3, a 7×7 grid of 49
 * samples weighted by exp(-d²/(2σ²)) and divided by their sum. With sigma 0 it copies the pixel.
 */
package image.gl.filters;

import android.opengl.GLES20;

import app.gl.FramebufferRenderer;

public final class GaussianBlurFilter extends GlFilterBase {
    public int sigmaLocation;
    public final float sigma;

    @Override 
    public final void onUpdate(int i, FramebufferRenderer frame, boolean invalidate) {
        // A false flag leaves useFramebuffer as it was; it is only ever switched on here.
        if (invalidate) {
            this.useFramebuffer = true;
        }
        this.loadedTexture = i;

        // Blur at half the frame resolution.
        setWidth(frame.width / 2);
        setHeight(frame.height / 2);
        markDirty();
    }

    @Override
    public final void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform1f(this.sigmaLocation, this.sigma);
    }

    @Override
    public final void bindLocations() {
        super.bindLocations();
        this.sigmaLocation = GLES20.glGetUniformLocation(this.program, "u_Sigma");
    }

    @Override
    public final String getFragmentShader() {
        return "precision highp float;\nuniform sampler2D u_Texture0;\nvarying vec2 v_TexCoord;\nuniform float u_Sigma;\nuniform vec2 u_Size;\nvec2 normalizeSize()\n\t\t{\n\t\t\tvec2 insize = u_Size;\n\t\t\tvec2 outsize;\n\t\t\treturn insize;\n\t\t}\nvoid main (void) {\n\t  float sigma = u_Sigma;\n    vec2 img_size = normalizeSize();\n    vec2 uv = v_TexCoord;\n    float twoSigma2 = 2.0 * sigma * sigma;\n    int halfWidth = int(ceil( 2.0 * sigma ));\n    vec3 sum = vec3(0.0);\n    if (halfWidth > 0) {\n        float norm = 0.0;\n        for ( int i = -halfWidth; i <= halfWidth; ++i ) {\n            for ( int j = -halfWidth; j <= halfWidth; ++j ) {\n                float d = length(vec2(i,j));\n                float kernel = exp( -d *d / twoSigma2 );\n                vec3 c = texture2D(u_Texture0, uv + 1.0*vec2(i,j) / img_size).rgb;\n                norm += kernel;\n                sum += kernel * c;\n            }\n        }\n        sum /= norm;\n    } else {\n        sum =  texture2D(u_Texture0, uv).rgb;\n    }\n    gl_FragColor = vec4(sum, 1.0);}\n";
    }

    public GaussianBlurFilter(float f) {
        this.sigma = f;
    }
}
