/*
 * Builds one of several fixed image filter graphs, chosen by an integer index, and exposes named
 * float controls over two of its nodes. Each constructor branch links nodes with addListener,
 * pairs two-input nodes with their sources through moveInput, then passes the head to
 * addChildFilter, the middle nodes to registerFilter, and the tail to addInputFilter; the tail
 * also lists this object as its listener. Every graph has at least one fork where a node feeds a
 * LicFilter and also a GradientFilter(0), GaussianBlurFilter, GradientFilter(1) path that rejoins
 * it as its second input. setFloat, getValue and reset touch only the fuzziness and adjustment
 * fields, keyed on the stored index.
 */
package app.filter.preset;

import android.content.Context;

import albetra.image_editor.filters.model.FilterType;

import java.util.ArrayList;

import app.render.filter.CompositeFilter;
import app.render.filter.UniformFilter;

import image.filter.AdjustmentFilter;
import image.filter.ColorAdjustFilter;
import image.filter.ExposureFilter;
import image.filter.SharpenFilter;

import image.gl.filters.GaussianBlurFilter;
import image.gl.filters.GradientFilter;
import image.gl.filters.LicFilter;

import app.filter.FocusFilter;
import app.filter.ScaleFilter;

import transform.ColorTransformFilter;
import image.effect.RotateFilter;

import image.tone.ToneFilter;

import render.blur.TwoPassBlurFilter;

/**
 * After construction this class never rewires the graph; later calls only change parameters of
 * fuzziness and adjustment, which stay part of the graph built here.
 */
public final class PresetFilter extends CompositeFilter {
    /**
     * The same AdjustmentFilter instance that sits in the graph, so CONTRAST, BRIGHTNESS and
     * SATURATION changes through setFloat reach the chain. Its position differs by branch: head
     * for index 3, second node in the first constructor's default graph and for index 4, and after
     * the LicFilter for 1, 5, 6 and the second constructor's default graph.
     */
    public final AdjustmentFilter adjustment;
    /**
     * The LicFilter whose sigma the FUZINESS key reads and writes directly. For index 3 it is the
     * first of two LicFilters, and the second one is held only in a local.
     */
    public final LicFilter fuzziness;
    /**
     * Stored unchanged and returned by getType for every variant.
     */
    public final FilterType type;

    /**
     * Keeps the raw index, not the branch that was built. The first constructor builds the preset
     * 0 graph for every index but 1, and the second builds the preset 2 graph for every index
     * outside 3 to 6. setFloat, getValue and reset still switch on this number. So index
     * 6, or an index such as 0 passed to the second constructor, is handled by whichever case
     * matches the number, not the graph.
     */
    public final int variant;

    // Presets 1 and 0 (default) do not need a context for texture overlays.
    public PresetFilter(FilterType type, int index) {
        variant = index;
        // Only index 1 gets its own graph; every other int, negative ones included, builds the
        // default graph below.
        switch (index) {
            case 1: {
                this.type = type;
                // These strings are the same literals setFloat, getValue and reset match
                // on, spelling included. Renaming one means renaming it in every place.
                this.children = new ArrayList<>();
                this.children.add("FUZINESS");
                this.children.add("CONTRAST");
                this.children.add("BRIGHTNESS");
                this.children.add("SATURATION");
                // Head of this chain, later handed to addChildFilter; its output goes only to
                // sharpenFilter.
                ExposureFilter exposureFilter = new ExposureFilter(2, -2f);
                SharpenFilter sharpenFilter = new SharpenFilter(20.0f, 0.03f);
                GradientFilter gradientFilter1 = new GradientFilter(0);
                GaussianBlurFilter sigma2Blur = new GaussianBlurFilter(2.0f);
                GradientFilter gradientFilter2 = new GradientFilter(1);
                // A sigma of 9.0 is the same value reset writes for FUZINESS in variant 1, so a
                // reset leaves it where the constructor put it.
                this.fuzziness = new LicFilter();
                fuzziness.sigma = 9.0f;
                // adjustment sits after fuzziness here, so contrast, brightness and saturation
                // changes apply to the LicFilter output.
                this.adjustment = new AdjustmentFilter(0);
                adjustment.contrast = 1.5f;
                adjustment.saturation = 1.1f;
                adjustment.brightness = 0.0f;
                ColorTransformFilter flip = new ColorTransformFilter(1);
                // sharpenFilter forks below: its output goes straight to fuzziness and also
                // through the gradient, blur, gradient path that ends at fuzziness too.
                exposureFilter.addListener(sharpenFilter);
                sharpenFilter.addListener(gradientFilter1);
                sharpenFilter.addListener(fuzziness);
                gradientFilter1.addListener(sigma2Blur);
                sigma2Blur.addListener(gradientFilter2);
                gradientFilter2.addListener(fuzziness);
                // fuzziness has two upstream nodes; these calls give the sharpened image input 0
                // and the end of the gradient path input 1.
                fuzziness.moveInput(sharpenFilter, 0);
                fuzziness.moveInput(gradientFilter2, 1);
                fuzziness.addListener(adjustment);
                adjustment.addListener(flip);
                // The tail reports to this object; the same node is passed to addInputFilter at
                // the end of the branch.
                flip.addListener(this);
                // Head of the graph; the six nodes between it and the tail go through
                // registerFilter.
                addChildFilter(exposureFilter);
                registerFilter(sharpenFilter);
                registerFilter(gradientFilter1);
                registerFilter(sigma2Blur);
                registerFilter(gradientFilter2);
                registerFilter(fuzziness);
                registerFilter(adjustment);
                addInputFilter(flip);
                return;
            }
            default: {
                this.type = type;
                // Three names, no SATURATION, matching case 0 of setFloat, getValue and reset,
                // which also handle only these three keys.
                this.children = new ArrayList();
                this.children.add("FUZINESS");
                this.children.add("CONTRAST");
                this.children.add("BRIGHTNESS");
                // Head of this graph. Unlike index 1 there is no ExposureFilter, and adjustment
                // comes right after the sharpen step, before the LicFilter fork.
                SharpenFilter sharpenFilter21 = new SharpenFilter(7.0f, 0.03f);
                this.adjustment = new AdjustmentFilter(0);
                this.adjustment.saturation = 1.0f;
                this.adjustment.contrast = 1.4f;
                this.adjustment.brightness = 0.0f;
                GradientFilter gradientFilter22 = new GradientFilter(0);
                GaussianBlurFilter sigma2Blur1 = new GaussianBlurFilter(2.0f);
                GradientFilter gradientFilter23 = new GradientFilter(1);
                this.fuzziness = new LicFilter();
                // 9.0 is the value reset writes for FUZINESS in variant 0.
                fuzziness.sigma = 9.0f;
                // Tail of this graph, where the index 1 graph ends with a ColorTransformFilter
                // instead.
                RotateFilter rotateFilter = new RotateFilter(1);
                sharpenFilter21.addListener(adjustment);
                adjustment.addListener(gradientFilter22);
                adjustment.addListener(fuzziness);
                gradientFilter22.addListener(sigma2Blur1);
                sigma2Blur1.addListener(gradientFilter23);
                gradientFilter23.addListener(fuzziness);
                // The fork starts at adjustment here, so its output is input 0 of fuzziness and
                // the gradient path is input 1.
                fuzziness.moveInput(adjustment, 0);
                fuzziness.moveInput(gradientFilter23, 1);
                fuzziness.addListener(rotateFilter);
                rotateFilter.addListener(this);
                addChildFilter(sharpenFilter21);
                registerFilter(adjustment);
                registerFilter(gradientFilter22);
                registerFilter(sigma2Blur1);
                registerFilter(gradientFilter23);
                registerFilter(fuzziness);
                addInputFilter(rotateFilter);
                return;
            }
        }
    }

    // Presets 3 to 6 and 2 (default) load drawable textures through the context.
    public PresetFilter(FilterType type, Context context, int index) {
        // Indices 3 to 6 get their own graphs; any other value, 0 and 1 included, builds the
        // default graph at the end.
        variant = index;
        switch (index) {
            case 3: {
                this.type = type;
                this.children = new ArrayList();
                this.children.add("FUZINESS");
                this.children.add("CONTRAST");
                this.children.add("BRIGHTNESS");
                // Here adjustment is the head of the chain and gets no field values. Its contrast,
                // brightness and saturation start as whatever AdjustmentFilter(0) sets until
                // reset or setFloat runs.
                this.adjustment = new AdjustmentFilter(0);
                ColorTransformFilter flipFilter = new ColorTransformFilter(2);
                FocusFilter focusFilter = new FocusFilter(130f, 0.04f, 1);
                GradientFilter gradientFilter = new GradientFilter(0);
                GaussianBlurFilter sigma2Blur2 = new GaussianBlurFilter(2.0f);
                GradientFilter gradientFilter2 = new GradientFilter(1);
                this.fuzziness = new LicFilter();
                // 6.0 is the value reset writes for FUZINESS in variant 3.
                fuzziness.sigma = 6.0f;
                // scaleFilter1 and colorAdjustFilter are the only nodes in this branch that take
                // the context.
                ScaleFilter scaleFilter1 = new ScaleFilter(context, 2131165595, 4);
                ColorAdjustFilter colorAdjustFilter = new ColorAdjustFilter(context, 2131165425);
                GradientFilter gradientFilter3 = new GradientFilter(0);
                GaussianBlurFilter sigma2Blur3 = new GaussianBlurFilter(2.0f);
                GradientFilter gradientFilter4 = new GradientFilter(1);
                // A second LicFilter kept in a local, so no key reaches it: its sigma stays 12.0
                // whatever setFloat does, while FUZINESS changes only the first one.
                LicFilter fuzziness1 = new LicFilter();
                fuzziness1.sigma = 12.0f;
                adjustment.addListener(flipFilter);
                flipFilter.addListener(focusFilter);
                focusFilter.addListener(gradientFilter);
                // focusFilter is where the first fork opens: it feeds fuzziness directly and
                // through the gradient path.
                focusFilter.addListener(fuzziness);
                gradientFilter.addListener(sigma2Blur2);
                sigma2Blur2.addListener(gradientFilter2);
                gradientFilter2.addListener(fuzziness);
                fuzziness.moveInput(focusFilter, 0);
                fuzziness.moveInput(gradientFilter2, 1);
                // The first LicFilter output passes through the scale and color steps, and
                // colorAdjustFilter then opens a second fork of the same shape that ends at
                // fuzziness1.
                fuzziness.addListener(scaleFilter1);
                scaleFilter1.addListener(colorAdjustFilter);
                colorAdjustFilter.addListener(gradientFilter3);
                colorAdjustFilter.addListener(fuzziness1);
                gradientFilter3.addListener(sigma2Blur3);
                sigma2Blur3.addListener(gradientFilter4);
                gradientFilter4.addListener(fuzziness1);
                fuzziness1.moveInput(colorAdjustFilter, 0);
                fuzziness1.moveInput(gradientFilter4, 1);
                fuzziness1.addListener(this);
                // adjustment is the head here, so contrast and brightness act on the input before
                // any other step.
                addChildFilter(adjustment);
                registerFilter(flipFilter);
                registerFilter(focusFilter);
                registerFilter(gradientFilter);
                registerFilter(sigma2Blur2);
                registerFilter(gradientFilter2);
                registerFilter(fuzziness);
                registerFilter(scaleFilter1);
                registerFilter(colorAdjustFilter);
                registerFilter(gradientFilter3);
                registerFilter(sigma2Blur3);
                registerFilter(gradientFilter4);
                // fuzziness1 is the tail and reports to this object, so the branch's output is the
                // second LicFilter's.
                addInputFilter(fuzziness1);
                return;
            }
            case 4: {
                this.type = type;
                this.children = new ArrayList();
                this.children.add("FUZINESS");
                this.children.add("CONTRAST");
                this.children.add("BRIGHTNESS");
                this.children.add("SATURATION");
                // Head of this graph; it gets two listeners below, so its output drives two
                // parallel paths.
                UniformFilter uniformFilter5 = new UniformFilter();
                this.adjustment = new AdjustmentFilter(0);
                adjustment.saturation = 1.0f;
                adjustment.contrast = 1.5f;
                adjustment.brightness = 0.05f;
                SharpenFilter sharpenFilter5 = new SharpenFilter(8.0f, 0.03f);
                ScaleFilter scaleFilter = new ScaleFilter(context, 2131165824, 5);
                ColorTransformFilter flipFilter2 = new ColorTransformFilter(0);
                TwoPassBlurFilter twoPassBlurFilter = new TwoPassBlurFilter();
                ToneFilter toneFilter = new ToneFilter(3);
                ToneFilter toneFilter2 = new ToneFilter(1);
                GradientFilter gradientFilter6 = new GradientFilter(0);
                GaussianBlurFilter sigma2Blur4 = new GaussianBlurFilter(2.0f);
                GradientFilter gradientFilter7 = new GradientFilter(1);
                this.fuzziness = new LicFilter();
                // 12.0 matches what reset writes for FUZINESS in variant 4.
                fuzziness.sigma = 12.0f;
                // First path: adjustment, sharpen, then scaleFilter, which becomes input 0 of
                // toneFilter2. Second path: flipFilter2, which feeds toneFilter both directly and
                // through twoPassBlurFilter.
                uniformFilter5.addListener(adjustment);
                uniformFilter5.addListener(flipFilter2);
                adjustment.addListener(sharpenFilter5);
                sharpenFilter5.addListener(scaleFilter);
                scaleFilter.addListener(toneFilter2);
                flipFilter2.addListener(twoPassBlurFilter);
                flipFilter2.addListener(toneFilter);
                twoPassBlurFilter.addListener(toneFilter);
                // toneFilter takes the flipped image as input 0 and its blurred copy as input 1.
                toneFilter.moveInput(flipFilter2, 0);
                toneFilter.moveInput(twoPassBlurFilter, 1);
                toneFilter.addListener(toneFilter2);
                // toneFilter2 joins the two paths, scaleFilter's output as input 0 and
                // toneFilter's as input 1; its output then forks into fuzziness and the gradient
                // path.
                toneFilter2.moveInput(scaleFilter, 0);
                toneFilter2.moveInput(toneFilter, 1);
                toneFilter2.addListener(gradientFilter6);
                toneFilter2.addListener(fuzziness);
                gradientFilter6.addListener(sigma2Blur4);
                sigma2Blur4.addListener(gradientFilter7);
                gradientFilter7.addListener(fuzziness);
                fuzziness.moveInput(toneFilter2, 0);
                fuzziness.moveInput(gradientFilter7, 1);
                // fuzziness is the tail of this graph, so FUZINESS changes the last step applied.
                fuzziness.addListener(this);
                addChildFilter(uniformFilter5);
                registerFilter(adjustment);
                registerFilter(sharpenFilter5);
                registerFilter(scaleFilter);
                registerFilter(flipFilter2);
                registerFilter(twoPassBlurFilter);
                registerFilter(toneFilter);
                registerFilter(toneFilter2);
                registerFilter(gradientFilter6);
                registerFilter(sigma2Blur4);
                registerFilter(gradientFilter7);
                addInputFilter(fuzziness);
                return;
            }
            case 5: {
                this.type = type;
                // Three names, but setFloat and getValue for variant 5 also accept SATURATION;
                // reset for variant 5 writes only the three listed here.
                this.children = new ArrayList();
                this.children.add("FUZINESS");
                this.children.add("CONTRAST");
                this.children.add("BRIGHTNESS");
                ExposureFilter exposureFilter2 = new ExposureFilter(2, -2.2f);
                // Two SharpenFilters run in series using a three-argument constructor; the second
                // one's output is where the fork into fuzziness and the gradient path begins.
                SharpenFilter sharpenFilter7 = new SharpenFilter(10.0f, 0.02f, 1);
                SharpenFilter sharpenFilter1 = new SharpenFilter(1.0f, 0.0f, 3);
                GradientFilter gradientFilter8 = new GradientFilter(0);
                GaussianBlurFilter sigma2Blur5 = new GaussianBlurFilter(2.0f);
                GradientFilter gradientFilter4 = new GradientFilter(1);
                this.fuzziness = new LicFilter();
                // 12.0 matches what reset writes for FUZINESS in variant 5.
                fuzziness.sigma = 12.0f;
                this.adjustment = new AdjustmentFilter(0);
                adjustment.saturation = 1.0f;
                adjustment.contrast = 1.2f;
                adjustment.brightness = 0.02f;
                // Tail of this graph, placed after adjustment.
                ScaleFilter scaleFilter2 = new ScaleFilter(context, 2131165224, 6);
                exposureFilter2.addListener(sharpenFilter7);
                sharpenFilter7.addListener(sharpenFilter1);
                sharpenFilter1.addListener(gradientFilter8);
                sharpenFilter1.addListener(fuzziness);
                gradientFilter8.addListener(sigma2Blur5);
                sigma2Blur5.addListener(gradientFilter4);
                gradientFilter4.addListener(fuzziness);
                fuzziness.moveInput(sharpenFilter1, 0);
                fuzziness.moveInput(gradientFilter4, 1);
                fuzziness.addListener(adjustment);
                adjustment.addListener(scaleFilter2);
                scaleFilter2.addListener(this);
                // Head of the graph; the seven nodes up to adjustment go through registerFilter.
                addChildFilter(exposureFilter2);
                registerFilter(sharpenFilter7);
                registerFilter(sharpenFilter1);
                registerFilter(gradientFilter8);
                registerFilter(sigma2Blur5);
                registerFilter(gradientFilter4);
                registerFilter(fuzziness);
                registerFilter(adjustment);
                addInputFilter(scaleFilter2);
                return;
            }
            case 6: {
                this.type = type;
                this.children = new ArrayList();
                this.children.add("FUZINESS");
                this.children.add("CONTRAST");
                this.children.add("BRIGHTNESS");
                this.children.add("SATURATION");
                // Same head and sharpen settings as the index 1 graph, with
                // ColorTransformFilter(4) in place of ColorTransformFilter(1) and a ScaleFilter
                // appended as the tail.
                ExposureFilter exposureFilter3 = new ExposureFilter(2, -2f);
                SharpenFilter sharpenFilter6 = new SharpenFilter(20.0f, 0.03f);
                GradientFilter gradientFilter6 = new GradientFilter(0);
                GaussianBlurFilter sigma2Blur4 = new GaussianBlurFilter(2.0f);
                GradientFilter gradientFilter7 = new GradientFilter(1);
                this.fuzziness = new LicFilter();
                this.adjustment = new AdjustmentFilter(0);
                adjustment.contrast = 1.5f;
                adjustment.saturation = 1.1f;
                adjustment.brightness = 0.0f;
                ColorTransformFilter flip1 = new ColorTransformFilter(4);
                ScaleFilter scaleFilter = new ScaleFilter(context, 2131165842, 7);
                exposureFilter3.addListener(sharpenFilter6);
                sharpenFilter6.addListener(gradientFilter6);
                sharpenFilter6.addListener(fuzziness);
                gradientFilter6.addListener(sigma2Blur4);
                sigma2Blur4.addListener(gradientFilter7);
                gradientFilter7.addListener(fuzziness);
                fuzziness.moveInput(sharpenFilter6, 0);
                fuzziness.moveInput(gradientFilter7, 1);
                fuzziness.addListener(adjustment);
                adjustment.addListener(flip1);
                flip1.addListener(scaleFilter);
                scaleFilter.addListener(this);
                addChildFilter(exposureFilter3);
                registerFilter(sharpenFilter6);
                registerFilter(gradientFilter6);
                registerFilter(sigma2Blur4);
                registerFilter(gradientFilter7);
                registerFilter(fuzziness);
                registerFilter(adjustment);
                // flip1 is registered as a middle node here because scaleFilter, not flip1, is the
                // tail.
                registerFilter(flip1);
                addInputFilter(scaleFilter);
                return;
            }
            // Built for index 2 and for any index outside 3 to 6.
            default: {
                this.type = type;
                this.children = new ArrayList();
                this.children.add("FUZINESS");
                this.children.add("CONTRAST");
                this.children.add("BRIGHTNESS");
                this.children.add("SATURATION");
                ExposureFilter exposureFilter = new ExposureFilter(2, -2f);
                SharpenFilter sharpenFilter4 = new SharpenFilter(3.0f, 0.03f);
                GradientFilter gradientFilter5 = new GradientFilter(0);
                // The only GaussianBlurFilter in this class built with 1.0 instead of 2.0.
                GaussianBlurFilter sigma1Blur = new GaussianBlurFilter(1.0f);
                GradientFilter gradientFilter6 = new GradientFilter(1);
                this.fuzziness = new LicFilter();
                // 9.0 is the value reset writes for FUZINESS in variant 2.
                fuzziness.sigma = 9.0f;
                this.adjustment = new AdjustmentFilter(0);
                adjustment.contrast = 1.3f;
                adjustment.saturation = 1.0f;
                // The only branch whose adjustment starts with a negative brightness.
                adjustment.brightness = -0.05f;
                ScaleFilter scaleFilter3 = new ScaleFilter(context, 2131165756, 3);
                exposureFilter.addListener(sharpenFilter4);
                sharpenFilter4.addListener(gradientFilter5);
                sharpenFilter4.addListener(fuzziness);
                gradientFilter5.addListener(sigma1Blur);
                sigma1Blur.addListener(gradientFilter6);
                gradientFilter6.addListener(fuzziness);
                fuzziness.moveInput(sharpenFilter4, 0);
                fuzziness.moveInput(gradientFilter6, 1);
                fuzziness.addListener(adjustment);
                adjustment.addListener(scaleFilter3);
                scaleFilter3.addListener(this);
                addChildFilter(exposureFilter);
                registerFilter(sharpenFilter4);
                registerFilter(gradientFilter5);
                registerFilter(sigma1Blur);
                registerFilter(gradientFilter6);
                registerFilter(fuzziness);
                registerFilter(adjustment);
                addInputFilter(scaleFilter3);
                return;
            }
        }
    }

    /**
     * Routes a named value. FUZINESS is written straight to fuzziness.sigma; CONTRAST, BRIGHTNESS
     * and SATURATION are passed unchanged, key included, to adjustment.setFloat; any other key
     * returns without effect. Variants 0 and 3 take FUZINESS, CONTRAST and BRIGHTNESS only, while
     * 1, 2, 4, 5 and every other value also take SATURATION. A null key throws
     * NullPointerException from the first key.equals call. Example: in variant 3,
     * setFloat("SATURATION", 5f) changes nothing.
     */
    @Override
    public final void setFloat(String key, float value) {
        switch (variant) {
            case 0:
                if (key.equals("FUZINESS")) {
                    fuzziness.sigma = value;
                    return;
                } else if (key.equals("CONTRAST")) {
                    adjustment.setFloat(key, value);
                    return;
                } else if (key.equals("BRIGHTNESS")) {
                    adjustment.setFloat(key, value);
                    return;
                } else {
                    return;
                }
            case 1:
                if (key.equals("FUZINESS")) {
                    fuzziness.sigma = value;
                    return;
                } else if (key.equals("CONTRAST")) {
                    adjustment.setFloat(key, value);
                    return;
                } else if (key.equals("BRIGHTNESS")) {
                    adjustment.setFloat(key, value);
                    return;
                } else if (key.equals("SATURATION")) {
                    adjustment.setFloat(key, value);
                    return;
                } else {
                    return;
                }
            case 2:
                if (key.equals("FUZINESS")) {
                    fuzziness.sigma = value;
                    return;
                } else if (key.equals("SATURATION") || key.equals("CONTRAST") || key.equals("BRIGHTNESS")) {
                    adjustment.setFloat(key, value);
                    return;
                } else {
                    return;
                }
            // Variant 3 ignores SATURATION, matching its three-name list, so a saturation value
            // sent here leaves adjustment as it was.
            case 3:
                if (key.equals("FUZINESS")) {
                    fuzziness.sigma = value;
                    return;
                } else if (key.equals("CONTRAST") || key.equals("BRIGHTNESS")) {
                    adjustment.setFloat(key, value);
                    return;
                } else {
                    return;
                }
            case 4:
                if (key.equals("FUZINESS")) {
                    fuzziness.sigma = value;
                    return;
                } else if (key.equals("CONTRAST") || key.equals("BRIGHTNESS") || key.equals("SATURATION")) {
                    adjustment.setFloat(key, value);
                    return;
                } else {
                    return;
                }
            case 5:
                if (key.equals("FUZINESS")) {
                    fuzziness.sigma = value;
                    return;
                } else if (key.equals("CONTRAST") || key.equals("BRIGHTNESS") || key.equals("SATURATION")) {
                    adjustment.setFloat(key, value);
                    return;
                } else {
                    return;
                }
            // Variant 6 and any other index land here and accept all four keys.
            default:
                if (key.equals("FUZINESS")) {
                    fuzziness.sigma = value;
                    return;
                } else if (key.equals("CONTRAST") || key.equals("BRIGHTNESS") || key.equals("SATURATION")) {
                    adjustment.setFloat(key, value);
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * Uses the same key sets per variant as setFloat. FUZINESS returns fuzziness.sigma as stored,
     * so after setFloat("FUZINESS", 7.5f) it returns 7.5f; the other accepted keys return what
     * adjustment.getValue reports for that key. A null key throws NullPointerException from the
     * first equals call.
     */
    @Override
    public final float getValue(String key) {
        switch (variant) {
            case 0:
                if (key.equals("FUZINESS")) {
                    return this.fuzziness.sigma;
                }
                if (key.equals("CONTRAST")) {
                    return this.adjustment.getValue(key);
                }
                if (key.equals("BRIGHTNESS")) {
                    return this.adjustment.getValue(key);
                }
                // A key this variant does not handle returns 0.0f; for example
                // getValue("SATURATION") in variant 0 gives 0.0f even though the index 0 graph set
                // adjustment.saturation to 1.0f.
                return 0.0f;
            case 1:
                if (key.equals("FUZINESS")) {
                    return this.fuzziness.sigma;
                }
                if (key.equals("CONTRAST")) {
                    return this.adjustment.getValue(key);
                }
                if (key.equals("BRIGHTNESS")) {
                    return this.adjustment.getValue(key);
                }
                if (key.equals("SATURATION")) {
                    return this.adjustment.getValue(key);
                }
                return 0.0f;
            case 2:
                if (key.equals("FUZINESS")) {
                    return this.fuzziness.sigma;
                }
                if (key.equals("SATURATION") || key.equals("CONTRAST") || key.equals("BRIGHTNESS")) {
                    return this.adjustment.getValue(key);
                }
                return 0.0f;
            case 3:
                if (key.equals("FUZINESS")) {
                    return this.fuzziness.sigma;
                }
                if (key.equals("CONTRAST") || key.equals("BRIGHTNESS")) {
                    return this.adjustment.getValue(key);
                }
                return 0.0f;
            case 4:
                if (key.equals("FUZINESS")) {
                    return this.fuzziness.sigma;
                }
                if (key.equals("CONTRAST") || key.equals("BRIGHTNESS") || key.equals("SATURATION")) {
                    return this.adjustment.getValue(key);
                }
                return 0.0f;
            case 5:
                if (key.equals("FUZINESS")) {
                    return this.fuzziness.sigma;
                }
                if (key.equals("CONTRAST") || key.equals("BRIGHTNESS") || key.equals("SATURATION")) {
                    return this.adjustment.getValue(key);
                }
                return 0.0f;
            default:
                if (key.equals("FUZINESS")) {
                    return this.fuzziness.sigma;
                }
                if (key.equals("CONTRAST") || key.equals("BRIGHTNESS") || key.equals("SATURATION")) {
                    return this.adjustment.getValue(key);
                }
                return 0.0f;
        }
    }

    /**
     * Restores preset starting values by calling setFloat, so each key passes the same variant
     * check as any caller's value. Each FUZINESS value equals the sigma the matching constructor
     * branch assigns: 9.0 for variants 0, 1 and 2, 6.0 for 3, and 12.0 for 4 and 5.
     */
    @Override
    public final void reset() {
        switch (variant) {
            case 0:
                setFloat("FUZINESS", 9.0f);
                // CONTRAST and BRIGHTNESS go through adjustment.setFloat rather than the contrast
                // and brightness fields that the constructors assign directly.
                setFloat("CONTRAST", 12.0f);
                setFloat("BRIGHTNESS", 10.0f);
                return;
            case 1:
                setFloat("FUZINESS", 9.0f);
                setFloat("CONTRAST", 13.0f);
                setFloat("BRIGHTNESS", 10.0f);
                setFloat("SATURATION", 11.0f);
                return;
            case 2:
                setFloat("FUZINESS", 9.0f);
                setFloat("CONTRAST", 10.6f);
                setFloat("BRIGHTNESS", 8.3f);
                setFloat("SATURATION", 10.0f);
                return;
            case 3:
                setFloat("FUZINESS", 6.0f);
                setFloat("CONTRAST", 6.6f);
                setFloat("BRIGHTNESS", 10.0f);
                // No SATURATION write here, since setFloat would drop it for variant 3.
                return;
            case 4:
                setFloat("FUZINESS", 12.0f);
                setFloat("CONTRAST", 13.3f);
                setFloat("BRIGHTNESS", 11.6f);
                setFloat("SATURATION", 10.0f);
                return;
            case 5:
                setFloat("FUZINESS", 12.0f);
                setFloat("CONTRAST", 9.3f);
                // No SATURATION write here, though setFloat for variant 5 would accept one.
                setFloat("BRIGHTNESS", 10.6f);
                return;
            // Variant 6 and any other index use these values; for variant 6 this writes FUZINESS
            // 9.0 to the LicFilter built in case 6.
            default:
                setFloat("FUZINESS", 9.0f);
                setFloat("CONTRAST", 13.3f);
                setFloat("BRIGHTNESS", 10.0f);
                setFloat("SATURATION", 11.0f);
                return;
        }
    }

    /**
     * Every case, the default included, returns the same stored type, so the result does not
     * depend on variant.
     */
    @Override
    public final FilterType getType() {
        switch (variant) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            default:
                return type;
        }
    }
}
