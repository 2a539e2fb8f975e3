/*
 * Turns user drags on a seek bar into brightness, contrast or saturation entries of the selected
 * filter, then asks the editor to redraw. On each change it reads the current filter from the
 * app-wide registry and finds or creates the entry named for the adjustment. It writes the scaled
 * value into that entry, then calls refresh on the settings' listener, which restarts the editor's
 * filter preview. The reset button in FilterSettingsClickListener removes entries with these same
 * names.
 */
package editor.listeners;

import android.widget.SeekBar;

import app.filter.adjust.BrightnessAdjustment;
import app.filter.adjust.ContrastAdjustment;
import app.filter.adjust.SaturationAdjustment;
import app.filter.registry.FilterRegistry;
import albetra.image_editor.widget.FilterSettings;

public final class AdjustmentSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final FilterSettings settings;

    /**
     * Picks the adjustment: 0 is brightness, 1 is contrast and 3 is saturation; 2 and any other
     * value change nothing but still trigger the refresh.
     */
    public final int adjustmentType;

    public AdjustmentSeekListener(FilterSettings settings, int adjustmentType) {
        this.settings = settings;
        this.adjustmentType = adjustmentType;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        FilterSettings filterSettings = settings;

        // Looked up fresh on every change, so switching the selected filter takes effect on the
        // next drag without recreating this listener.
        Object filterEngine =
                app.filters.FilterRegistry.getInstance(filterSettings.getContext()).selectedFilter;

        // Changes made by code (fromUser false) are ignored, as is a selected filter of any other
        // type; a null filter passes this test only to be dropped just below.
        if (fromUser
                && (filterEngine == null
                || (filterEngine instanceof FilterRegistry))) {

            FilterRegistry registry =
                    (FilterRegistry) filterEngine;

            if (registry == null) {
                return;
            }

            switch (adjustmentType) {
                case 0:
                    // Brightness: progress shifted down by 100
                    int brightnessVal = progress - 100;

                    // The entry is created on first use and then updated in place, so repeated
                    // drags never add two entries with the same name.
                    BrightnessAdjustment brightnessAdj =
                            (BrightnessAdjustment)
                                    registry.findEntry(
                                            "custom_brightness");

                    if (brightnessAdj != null) {
                        brightnessAdj.value = brightnessVal;
                    } else {
                        BrightnessAdjustment newBrightness =
                                new BrightnessAdjustment();
                        newBrightness.value = brightnessVal;
                        newBrightness.name = "custom_brightness";
                        registry.addEntry(newBrightness);
                    }
                    break;
                case 1:
                    // Contrast: (progress + 10) / 10
                    float contrastVal = (progress + 10) * 0.1f;

                    ContrastAdjustment contrastAdj =
                            (ContrastAdjustment)
                                    registry.findEntry("custom_contrast");

                    if (contrastAdj != null) {
                        contrastAdj.value = contrastVal;
                    } else {
                        ContrastAdjustment newContrast =
                                new ContrastAdjustment();
                        newContrast.value = contrastVal;
                        newContrast.name = "custom_contrast";
                        registry.addEntry(newContrast);
                    }
                    break;
                case 2:
                    break;
                case 3:
                    // Saturation: progress / 10
                    float satVal = progress * 0.1f;

                    SaturationAdjustment satAdj =
                            (SaturationAdjustment)
                                    registry.findEntry("custom_saturation");

                    if (satAdj != null) {
                        satAdj.value = satVal;
                    } else {
                        SaturationAdjustment newSat =
                                new SaturationAdjustment();
                        newSat.value = satVal;
                        newSat.name = "custom_saturation";
                        registry.addEntry(newSat);
                    }
                    break;
            }

            // Trigger a refresh
            RefreshCallback listener = filterSettings.listener;
            if (listener != null) {
                ((EditorRefreshHandler) listener).refresh();
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
