/*
 * Wraps one of three fixed GL filter graphs in a single composite filter that exposes a few named,
 * tunable properties. The constructor picks the graph from case_s and links each stage to the next
 * with addListener. It passes the first stage to addChildFilter, the inner stages to
 * registerFilter and the last stage to addInputFilter; that last stage feeds this object. Each
 * graph has a ColorAdjustFilter and a two-input LicFilter. The LicFilter takes an image and a copy
 * of it passed through GradientFilter(0), a Gaussian blur and GradientFilter(1). setFloat,
 * getValue and reset touch only these two stages and choose their branch from the stored mode.
 */
package app.filter;

import android.content.Context;

import albetra.image_editor.filters.model.FilterType;

import java.util.ArrayList;
import java.util.Arrays;

import app.render.filter.CompositeFilter;
import transform.ColorTransformFilter;
import image.effect.RotateFilter;
import image.filter.AdjustmentFilter;
import image.filter.ColorAdjustFilter;
import image.filter.ExposureFilter;
import image.filter.SharpenFilter;
import image.gl.filters.GaussianBlurFilter;
import image.gl.filters.GradientFilter;
import image.gl.filters.LicFilter;
import image.style.SepiaFilter;
import image.style.VignetteFilter;
import image.tone.ToneFilter;

public final class FilterEffect extends CompositeFilter {
	/**
	 * Graph selector passed to the constructor; setFloat, getValue and reset switch on it using
	 * the cases 0, 1 and default.
	 */
	public final int mode;
	/**
	 * Returned unchanged by getType in every branch.
	 */
	public final FilterType filterType;
	
	/**
	 * The ColorAdjustFilter of whichever graph was built; CONTRAST and BRIGHTNESS, plus SATURATION
	 * outside mode 0, are forwarded to it and read back from it.
	 */
	public final ColorAdjustFilter colorFilter;
	/**
	 * Two-input stage present in every graph; its sigma field is the FUZINESS property, written
	 * and read directly rather than through a setter.
	 */
	public final LicFilter blendFilter;

	/**
	 * Every branch has to assign filterType, colorFilter and blendFilter because they are final,
	 * so each case repeats those assignments; case 1, case 2 and any other value of case_s select
	 * the three graphs.
	 */
	public FilterEffect(final FilterType type, final Context ctx, int case_s) {

		// Kept so that setFloat, getValue and reset pick the branch that matches the graph
		// built below.
		mode = case_s;

		// Each variant builds its own filter chain feeding into this composite
		switch (case_s){
			case 1:
				filterType = type;

				// Property names this graph exposes, as the same strings setFloat and getValue
				// compare against.
				children = new ArrayList<String>(Arrays.asList("FUZINESS","CONTRAST","BRIGHTNESS","SATURATION"));

				final ExposureFilter overlay = new ExposureFilter(2, -2f);

				colorFilter = new ColorAdjustFilter(ctx, 2131165308);
				// Starting colour values for this graph; reset later overwrites CONTRAST and
				// BRIGHTNESS through setFloat.
				colorFilter.contrast = 1.0f;
				colorFilter.saturation = 1.0f;
				colorFilter.brightness = -0.05f;

				final SharpenFilter sharpen = new SharpenFilter(2.0f, 0.02f);

				final ColorTransformFilter black = new ColorTransformFilter(3);

				final GradientFilter flipFilterA = new GradientFilter(0);
				final GaussianBlurFilter blurA = new GaussianBlurFilter(2.0f);
				final GradientFilter flipFilterB = new GradientFilter(1);

				blendFilter = new LicFilter();
				blendFilter.sigma = 9f;

				final AdjustmentFilter adjustment = new AdjustmentFilter(1);

				// Chain: overlay → colorFilter → sharpen → black, then black fans out both
				// straight to blendFilter and to the GradientFilter(0) → blurA → GradientFilter(1)
				// branch, which also ends at blendFilter.
				overlay.addListener(colorFilter);
				colorFilter.addListener(sharpen);
				sharpen.addListener(black);

				black.addListener(flipFilterA);
				black.addListener(blendFilter);

				flipFilterA.addListener(blurA);
				blurA.addListener(flipFilterB);
				flipFilterB.addListener(blendFilter);

				// Puts black at input 0 and flipFilterB at input 1 of blendFilter, so the
				// unblurred image and the blurred branch each get a set index.
				blendFilter.moveInput(black, 0);
				blendFilter.moveInput(flipFilterB, 1);
				blendFilter.addListener(adjustment);
				adjustment.addListener(this);

				// The head of the chain goes to addChildFilter, the inner stages to
				// registerFilter, and adjustment, the stage feeding this, to addInputFilter; the
				// other branches split their stages the same way.
				addChildFilter(overlay);
				registerFilter(colorFilter);
				registerFilter(sharpen);
				registerFilter(black);
				registerFilter(flipFilterA);
				registerFilter(blurA);
				registerFilter(flipFilterB);
				registerFilter(blendFilter);
				addInputFilter(adjustment);

				break;

			case 2:
				filterType = type;

				children = new ArrayList<String>(Arrays.asList("FUZINESS","CONTRAST","BRIGHTNESS","SATURATION"));


				// Unlike the other branches, no contrast, saturation or brightness is set on
				// colorFilter here, and colorFilter itself is the head of the chain.
				colorFilter = new ColorAdjustFilter(ctx, 2131165751);

				final SepiaFilter sepia = new SepiaFilter();

				final RotateFilter border = new RotateFilter(0);

				final SharpenFilter sharpenr = new SharpenFilter(1.0f, 0.05f);

				final GradientFilter flipFilterAr = new GradientFilter(0);
				final GaussianBlurFilter blurBr = new GaussianBlurFilter(2.0f);
				final GradientFilter flipFilterCr = new GradientFilter(1);

				blendFilter = new LicFilter();
				blendFilter.sigma = 9f;

				final AdjustmentFilter darken = new AdjustmentFilter(0);
				final VignetteFilter vignette = new VignetteFilter(ctx);
				final ToneFilter adjustResult = new ToneFilter(0);

				// border's output goes two ways: through sharpenr and the blur and blend stages,
				// and also straight to adjustResult.
				colorFilter.addListener(sepia);
				sepia.addListener(border);
				border.addListener(sharpenr);
				border.addListener(adjustResult);
				sharpenr.addListener(flipFilterAr);
				sharpenr.addListener(blendFilter);
				flipFilterAr.addListener(blurBr);
				blurBr.addListener(flipFilterCr);
				flipFilterCr.addListener(blendFilter);
				blendFilter.moveInput(sharpenr, 0);
				blendFilter.moveInput(flipFilterCr, 1);
				blendFilter.addListener(darken);
				darken.addListener(vignette);
				vignette.addListener(adjustResult);
				// adjustResult takes two inputs: input 0 is the vignette end of the processed
				// path, and input 1 is border's output before sharpening and blending.
				adjustResult.moveInput(vignette, 0);
				adjustResult.moveInput(border, 1);
				adjustResult.addListener(this);

				addChildFilter(colorFilter);
				registerFilter(sepia);
				registerFilter(border);
				registerFilter(sharpenr);
				registerFilter(flipFilterAr);
				registerFilter(blurBr);
				registerFilter(flipFilterCr);
				registerFilter(blendFilter);
				registerFilter(darken);
				registerFilter(vignette);
				addInputFilter(adjustResult);

				break;

			default:
				filterType = type;

				// Only three names here: unlike cases 1 and 2, this graph does not list
				// SATURATION.
				children = new ArrayList<String>(Arrays.asList("FUZINESS","CONTRAST","BRIGHTNESS"));

				final ExposureFilter overlayp = new ExposureFilter(2, -2.2f);

				final FocusFilter unsharpp = new FocusFilter(10.0f, 0.02f, 0);

				colorFilter = new ColorAdjustFilter(ctx, 2131165402);
				colorFilter.contrast = 1.0f;
				colorFilter.saturation = 1.4f;
				colorFilter.brightness = -0.2f;

				final ScaleFilter scale = new ScaleFilter(ctx, 2131165224, 0);

				final SharpenFilter sharpenp = new SharpenFilter(3.0f, 0.02f);

				final GradientFilter flipFilterAp = new GradientFilter(0);
				final GaussianBlurFilter blurAp = new GaussianBlurFilter(2.0f);
				final GradientFilter flipFilterBp = new GradientFilter(1);

				blendFilter = new LicFilter();
				// Larger sigma than cases 1 and 2 (12 against 9), plus a four-value face0 array
				// that only this branch sets.
				blendFilter.sigma = 12f;
				blendFilter.face0 = new float[] { 0.18841723f, 0.6987305f, 0.3218961f, 0.8322094f };

				final RotateFilter adjustResultp = new RotateFilter(2);

				// Chain: overlayp → unsharpp → colorFilter → scale → sharpenp, which splits into
				// the direct and blurred inputs of blendFilter; adjustResultp, after blendFilter,
				// feeds this.
				overlayp.addListener(unsharpp);
				unsharpp.addListener(colorFilter);
				colorFilter.addListener(scale);
				scale.addListener(sharpenp);

				sharpenp.addListener(flipFilterAp);
				sharpenp.addListener(blendFilter);


				flipFilterAp.addListener(blurAp);
				blurAp.addListener(flipFilterBp);
				flipFilterBp.addListener(blendFilter);

				blendFilter.moveInput(sharpenp, 0);
				blendFilter.moveInput(flipFilterBp, 1);
				blendFilter.addListener(adjustResultp);
				adjustResultp.addListener(this);

				addChildFilter(overlayp);
				registerFilter(unsharpp);
				registerFilter(colorFilter);
				registerFilter(scale);
				registerFilter(sharpenp);
				registerFilter(flipFilterAp);
				registerFilter(blurAp);
				registerFilter(flipFilterBp);
				registerFilter(blendFilter);
				addInputFilter(adjustResultp);

				break;
		}
	}

	/**
	 * Routes a named property into the graph: FUZINESS writes blendFilter.sigma, colour names go
	 * to colorFilter.setFloat, and any other name is silently ignored. Mode 0 accepts only
	 * CONTRAST and BRIGHTNESS as colour names, so SATURATION is dropped there, while mode 1 and
	 * default act the same. A null property throws NullPointerException from equals.
	 */
	@Override
	public final void setFloat(String property, float value) {
		switch (mode){
			case 0:
				if (property.equals("FUZINESS")) {
					blendFilter.sigma = value;
				} else if (property.equals("CONTRAST") || property.equals("BRIGHTNESS")) {
					colorFilter.setFloat(property, value);
				}
				break;
			case 1:
				if (property.equals("FUZINESS")) {
					blendFilter.sigma = value;
				} else if (property.equals("CONTRAST") || property.equals("BRIGHTNESS") || property.equals("SATURATION")) {
					colorFilter.setFloat(property, value);
				}
				break;
			default:
				if (property.equals("FUZINESS")) {
					blendFilter.sigma = value;
				} else if (property.equals("CONTRAST") || property.equals("BRIGHTNESS") || property.equals("SATURATION")) {
					colorFilter.setFloat(property, value);
				}
				break;
		}

	}

	/**
	 * Mirror of setFloat: returns blendFilter.sigma for FUZINESS, colorFilter's value for an
	 * accepted colour name, and 0f otherwise. For example, SATURATION in mode 0 gives 0f.
	 */
	@Override
	public final float getValue(String property) {

		switch (mode){
			case 0:
				if (property.equals("FUZINESS")) {
					return blendFilter.sigma;
				} else if (property.equals("CONTRAST") || property.equals("BRIGHTNESS")) {
					return colorFilter.getValue(property);
				}
				break;
			case 1:
				if (property.equals("FUZINESS")) {
					return blendFilter.sigma;
				} else if (property.equals("CONTRAST") || property.equals("BRIGHTNESS") || property.equals("SATURATION")) {
					return colorFilter.getValue(property);
				}
				break;
			default:
				if (property.equals("FUZINESS")) {
					return blendFilter.sigma;
				} else if (property.equals("CONTRAST") || property.equals("BRIGHTNESS") || property.equals("SATURATION")) {
					return colorFilter.getValue(property);
				}
		}

		// Reached by every unmatched name in every mode, since cases 0 and 1 break out of the
		// switch and default falls out of it.
		return 0f;
	}

	/**
	 * Restores defaults by calling setFloat, so the values take the same route as user edits; in
	 * mode 1, FUZINESS 9 sets blendFilter.sigma back to 9. Mode 0 sets no SATURATION.
	 */
	@Override
	public final void reset() {
		switch (mode){
			case 0:
				setFloat("FUZINESS", 12f);
				setFloat("CONTRAST", 12f);
				setFloat("BRIGHTNESS", 3.3f);
				break;
			case 1:
				setFloat("FUZINESS", 9f);
				setFloat("CONTRAST", 6.6f);
				setFloat("BRIGHTNESS", 8.3f);
				setFloat("SATURATION", 10f);
				break;
			default:
				setFloat("FUZINESS", 9f);
				setFloat("CONTRAST", 6.6f);
				setFloat("BRIGHTNESS", 10f);
				setFloat("SATURATION", 10f);
				break;
		}

	}

	/**
	 * All three branches return filterType, so the result does not depend on mode.
	 */
	@Override
	public final FilterType getType() {
		switch (mode){
			case 0:
				return filterType;
			case 1:
				return filterType;
			default:
				return filterType;
		}
	}
}
