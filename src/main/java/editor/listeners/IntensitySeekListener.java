/*
 * Copies the seek bar's progress into an intensity FilterParam on each user move and asks the
 * editor to refresh its preview.
 */
package editor.listeners;

import android.widget.SeekBar;

import app.filter.model.FilterParam;
import albetra.image_editor.widget.FilterSettings;

public final class IntensitySeekListener implements SeekBar.OnSeekBarChangeListener {

    public final FilterSettings settings;

    public final FilterParam intensity;

    public IntensitySeekListener(FilterSettings settings, FilterParam intensity) {

        this.settings = settings;

        this.intensity = intensity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Progress set from code is ignored, so initializing the bar does not trigger a refresh;
        // the value is stored raw, so 75 stays 75.
        if (fromUser) {
            intensity.value = progress;
            RefreshCallback callback = settings.listener;
            if (callback != null) {
                ((EditorRefreshHandler) callback).refresh();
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
