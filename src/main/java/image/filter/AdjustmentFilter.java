/*
 * A GLES20 shader filter whose filterKind picks the fragment shader source, the uniform names
 * looked up and which shader input each float field feeds. bindLocations stores uniform locations
 * in the three location fields and applyUniforms uploads the three float fields to them, so both
 * branch on the same kind. setFloat and getValue translate editor slider values to shader values
 * for kind 0 only; other kinds read through the base class and ignore writes.
 */
package image.filter;

import android.opengl.GLES20;

import albetra.image_editor.filters.model.FilterType;

import app.render.filter.ShaderFilterBase;

import app.render.RenderNode;

/**
 * Kind 0 adjusts brightness, saturation and contrast; any other kind sharpens,
 * reusing the same fields for texel width, texel height and sharpen amount.
 */
public class AdjustmentFilter extends ShaderFilterBase {
  /**
   * For non-zero kinds these hold the locations of u_TexelWidth, u_TexelHeight and u_SharpenAmount
   * respectively, not the uniforms their names suggest.
   */
  public int brightnessLocation;
  public int contrastLocation;
  public int saturationLocation;
  /**
   * For non-zero kinds brightness is the sharpen amount, contrast the texel width and saturation
   * the texel height.
   */
  public float brightness;
  public float contrast;
  public float saturation;
  public final int filterKind;

  public AdjustmentFilter(int filterKind) {
    this.filterKind = filterKind;
    // Kind 1 starts with a sharpen amount of 1.5; every other kind starts neutral, since
    // saturation 1 and contrast 1 leave colour unchanged and brightness 0 adds nothing.
    switch (filterKind) {
      case 1:
        brightness = 1.5f;
        return;
      default:
        contrast = 1.0f;
        saturation = 1.0f;
        brightness = 0;
        return;
    }
  }

  private void onBeforeDraw(RenderNode node) {
  }

  private void onAfterDraw(RenderNode node) {
  }

  private void releaseResources() {
  }

  private void clearResources() {
  }

  @Override
  public final void attachNode(RenderNode node) {
    int kind = filterKind;
  }

  @Override
  public final void reset() {
    int kind = filterKind;
  }

  @Override
  public float getValue(String str) {
    float fv;
    int kind = filterKind;
    switch (kind) {
      case 0:
        if (str.equals("BRIGHTNESS")) {
          // Inverse of setFloat: brightness 0 gives (0 + 0.3) / 0.03 = 10, saturation 1 gives 10
          // and contrast 1 gives (1 - 0.5) / 0.075, about 6.67.
          fv = (brightness + 0.3f) / 0.03f;
        } else if (str.equals("SATURATION")) {
          fv = saturation / 0.1f;
        } else if (str.equals("CONTRAST")) {
          fv = (contrast - 0.5f) / 0.075f;
        } else {
          fv = 0;
        }
        return fv;
      default:
        return super.getValue(str);
    }
  }

  @Override
  public void setFloat(String str, float f) {
    int kind = filterKind;
    switch (kind) {
      case 0:
        // Separate linear maps per name: f = 10 yields brightness 0 and saturation 1, both
        // neutral, while neutral contrast 1 needs f of about 6.67; an unknown name changes
        // nothing.
        if (str.equals("BRIGHTNESS")) {
          brightness = (f * 0.03f) - 0.3f;
        }
        if (str.equals("SATURATION")) {
          saturation = 0.1f * f;
        }
        if (str.equals("CONTRAST")) {
          contrast = (f * 0.075f) + 0.5f;
        }
        return;
      default:
        return;
    }
  }

  @Override
  public final FilterType getType() {
    int kind = filterKind;
    switch (kind) {
      case 0:
        return null;
      default:
        return null;
    }
  }

  @Override
  public String getFragmentShader() {
    int kind = filterKind;
    switch (kind) {
      case 0:
        // Blends toward luminance grey only when saturation differs from 1, adds brightness to
        // RGB, then scales RGB around 0.5 by contrast with alpha kept; a 0.7 channel with
        // brightness 0.1 and contrast 2 gives (0.8 - 0.5) * 2 + 0.5 = 1.1, clamped on output.
        return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform float u_Saturation;\nuniform float u_Contrast;\nuniform float u_Brightness;\nconst vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\nvarying vec2 v_TexCoord;\nvoid main(){\n  vec4 lutColor = texture2D(u_Texture0,v_TexCoord);\n  if (u_Saturation != 1.0)\n  {\n   float luminance = dot(lutColor.rgb, luminanceWeighting);\n   vec3 greyScaleColor = vec3(luminance);\n   lutColor = vec4(mix(greyScaleColor, lutColor.rgb, u_Saturation), lutColor.a);\n  }\n  vec4 br = vec4(u_Brightness, u_Brightness, u_Brightness, 0);\n  lutColor = lutColor + br;\n  gl_FragColor = vec4(((lutColor.rgb - vec3(0.5)) * u_Contrast + vec3(0.5)), lutColor.a);\n}\n";
      default:
        // Four-neighbour sharpen: the centre weighs 1 + 4a and each neighbour one texel away
        // weighs -a, so weights sum to 1 and flat areas stay unchanged; with a = 1.5 the centre
        // weighs 7.
        return "precision mediump float;\nuniform sampler2D u_Texture0;\nvarying vec2 v_TexCoord;\nuniform float u_TexelWidth;\nuniform float u_TexelHeight;\nuniform float u_SharpenAmount;\nvoid main(){\n   vec2 singleStepOffset = vec2(u_TexelWidth, u_TexelHeight);\n   vec4 sum = vec4(0,0,0,0);\n   vec2 up = vec2(0.0, u_TexelHeight);\n   vec2 left = vec2(u_TexelWidth, 0.0);\n   sum += texture2D(u_Texture0, v_TexCoord) * (1.0 + 4.0 * u_SharpenAmount);\n   sum += texture2D(u_Texture0, v_TexCoord + up) * -u_SharpenAmount;\n   sum += texture2D(u_Texture0, v_TexCoord - up) * -u_SharpenAmount;\n   sum += texture2D(u_Texture0, v_TexCoord + left) * -u_SharpenAmount;\n   sum += texture2D(u_Texture0, v_TexCoord - left) * -u_SharpenAmount;\n   gl_FragColor = sum;\n}\n";
    }
  }

  @Override
  public void recreate() {
    int kind = filterKind;
    switch (kind) {
      // Texel size is one over the current width and height, so for a 1080-pixel wide target
      // neighbour samples sit 1/1080 apart, exactly one pixel.
      case 1:
        super.recreate();
        contrast = 1.0f / width;
        saturation = 1.0f / height;
        return;
      default:
        super.recreate();
        return;
    }
  }

  @Override
  public void bindLocations() {
    int kind = filterKind;
    switch (kind) {
      case 0:
        super.bindLocations();
        // Names must match the uniforms declared in this kind's shader; a missing name yields
        // location -1, and GL ignores uploads to -1.
        saturationLocation = GLES20.glGetUniformLocation(program, "u_Saturation");
        contrastLocation = GLES20.glGetUniformLocation(program, "u_Contrast");
        brightnessLocation = GLES20.glGetUniformLocation(program, "u_Brightness");
        return;
      default:
        super.bindLocations();
        brightnessLocation = GLES20.glGetUniformLocation(program, "u_TexelWidth");
        contrastLocation = GLES20.glGetUniformLocation(program, "u_TexelHeight");
        saturationLocation = GLES20.glGetUniformLocation(program, "u_SharpenAmount");
        return;
    }
  }

  @Override
  public void applyUniforms() {
    int kind = filterKind;
    switch (kind) {
      case 0:
        super.applyUniforms();
        GLES20.glUniform1f(saturationLocation, saturation);
        GLES20.glUniform1f(contrastLocation, contrast);
        GLES20.glUniform1f(brightnessLocation, brightness);
        return;
      default:
        super.applyUniforms();
        // Follows the field reuse: contrast goes to u_TexelWidth via brightnessLocation,
        // saturation to u_TexelHeight, brightness to u_SharpenAmount.
        GLES20.glUniform1f(brightnessLocation, contrast);
        GLES20.glUniform1f(contrastLocation, saturation);
        GLES20.glUniform1f(saturationLocation, brightness);
        return;
    }
  }
}
