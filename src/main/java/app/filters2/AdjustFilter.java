package app.filters2;

import android.content.Context;

import albetra.image_editor.filters.model.FilterType;

import java.util.ArrayList;

import app.render.filter.CompositeFilter;

import image.filter.AdjustmentFilter;

import image.filter.ExposureFilter;

import image.filter.SharpenFilter;

import app.filter.ScaleFilter;

import image.gl.filters.GradientFilter;

import image.gl.filters.GaussianBlurFilter;

import image.gl.filters.LicFilter;

import image.effect.RotateFilter;

import image.tone.ToneFilter;

import app.render.filter.UniformFilter;

/**
 * Builds a fixed graph of filters fed by one UniformFilter and ending in a ToneFilter that outputs
 * to this composite, and exposes four named float parameters that map onto three of the graph's
 * filters.
 */
public final class AdjustFilter extends CompositeFilter
{
	public final FilterType type;
	
	public final AdjustmentFilter brightnessContrast;
	public final LicFilter fuzziness;
	
	public final RotateFilter saturation;
	
	public AdjustFilter (FilterType type, Context context)
	{
		this.type = type;
		
		// The four names added here are the only names that setFloat and getValue act on.
		children = new ArrayList<> ();
		children.add("FUZINESS");
		children.add("CONTRAST");
		children.add("BRIGHTNESS");
		children.add("SATURATION");
		
		UniformFilter input = new UniformFilter ();
		
		brightnessContrast = new AdjustmentFilter (0);
		brightnessContrast.saturation = 1.0f;
		brightnessContrast.contrast = 1.5f;
		brightnessContrast.brightness = 0.05f;
		
		ExposureFilter output1 = new ExposureFilter (1, -2.0f);
		
		SharpenFilter output2 = new SharpenFilter (45.0f, 0.02f);
		
		ScaleFilter output3 = new ScaleFilter (context, 2131165401, 1);
		
		GradientFilter dr = new GradientFilter (0);
		
		GaussianBlurFilter blur = new GaussianBlurFilter (2.0f);
		
		GradientFilter dr2 = new GradientFilter (1);
		
		fuzziness = new LicFilter ();
		fuzziness.sigma = 12.0f;
		
		ScaleFilter gradient = new ScaleFilter (context, 2131165595, 2);
		
		saturation = new RotateFilter (0);
		
		ToneFilter tone = new ToneFilter (2);
		
		// The input fans out into two branches: the brightnessContrast chain leading to fuzziness,
		// and the saturation filter; both meet again at tone.
		input.addListener(brightnessContrast);
		input.addListener(saturation);
		
		brightnessContrast.addListener(output1);
		
		output1.addListener(output2);
		
		output2.addListener(output3);
		
		output3.addListener(dr);
		// fuzziness gets output3 twice: directly, and through the dr, blur, dr2 path.
		output3.addListener(fuzziness);
		
		dr.addListener(blur);
		
		blur.addListener(dr2);
		
		dr2.addListener(fuzziness);
		
		// Fixes fuzziness's input slots: 0 is output3 and 1 is dr2, whatever order the listeners
		// were added in.
		fuzziness.moveInput(output3, 0);
		fuzziness.moveInput(dr2, 1);
		fuzziness.addListener(gradient);
		
		gradient.addListener(tone);
		
		saturation.addListener(tone);
		
		// tone takes the gradient branch in slot 0 and the saturation branch in slot 1.
		tone.moveInput(gradient, 0);
		tone.moveInput(saturation, 1);
		
		// Sends tone's result to this composite, closing the graph.
		tone.addListener(this);
		
		addChildFilter (input);
		
		registerFilter (brightnessContrast);
		registerFilter (output1);
		registerFilter (output2);
		registerFilter (output3);		
		
		registerFilter (dr);
		registerFilter (blur);
		registerFilter (dr2);
		
		registerFilter (fuzziness);
		registerFilter (gradient);
		registerFilter (saturation);
		
		addInputFilter (tone);
	}
	
	
	@Override 
	public FilterType getType ()
	{
		return type;
	}
	
	@Override
	public void setFloat(String name, float value)
	{
		// Names other than the four are ignored, and a null name throws NullPointerException from
		// equals.
		if (name.equals("FUZINESS"))
		{
			fuzziness.sigma = value;
		}
		else if (name.equals("CONTRAST") || name.equals("BRIGHTNESS"))
			brightnessContrast.setFloat(name, value);
		else if (name.equals("SATURATION"))
		{
			// saturation is stored at a tenth of the given value
			saturation.amount = value * 0.1f;
		}
	}
	
	@Override
	public float getValue(String name)
	{
		if (name.equals("FUZINESS"))
		{
			return fuzziness.sigma;
		}
		else if (name.equals("CONTRAST") || name.equals("BRIGHTNESS"))
			return brightnessContrast.getValue(name);
		else if (name.equals("SATURATION"))
		{
			// Reverses the scaling in setFloat, so an amount of 1.0 reads back as about 10.0.
			return saturation.amount / 0.1f;
		}
		
		// Any name not handled above reads as 0.
		return 0;
	}
	
	@Override
	public void reset () 
	{
		// Matches the sigma set in the constructor.
		setFloat ("FUZINESS", 12.0f);
		
		// CONTRAST and BRIGHTNESS pass unchanged to brightnessContrast.setFloat, which interprets
		// them.
		setFloat ("CONTRAST", 13.3f);
		
		setFloat ("BRIGHTNESS", 11.6f);
		
		// Through the tenth scaling, 10.0 sets saturation.amount to 1.0.
		setFloat ("SATURATION", 10.0f);
	}
	
}
