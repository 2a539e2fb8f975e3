/*
 * Writes one named parameter of a FilterParamStore from a seek bar and redraws the editor's GL
 * preview. The value is applied only when the finger is lifted, so dragging itself does no work.
 */
package editor.listeners;

import android.opengl.GLSurfaceView;
import android.widget.SeekBar;

import app.render.FilterParamStore;
import app.holder.TaggedHolder;
import albetra.image_editor.widget.FilterSettings;
import albetra.image_editor.widget.image_editor.ImageEditor;

public final class FilterValueSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final FilterSettings settings;

    public final FilterParamStore filter;

    /**
     * Key under which the value is stored in the parameter store.
     */
    public final String filterName;

    public FilterValueSeekListener(FilterSettings settings, FilterParamStore filter,
            String filterName) {

        this.settings = settings;

        this.filter = filter;

        this.filterName = filterName;

    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

        // The raw progress is used without scaling, so progress 40 stores 40.0.
        float seekValue = seekBar.getProgress();

        filter.setFloat(filterName, seekValue);

        RefreshCallback listener = settings.listener;

        if (listener != null) {
            EditorHolder holder =
                    ((EditorRefreshHandler) listener).settings.listener;
            if (holder != null) {
                // The redraw goes to the fast GL surface; when there is none, no redraw is
                // requested here.
                GLSurfaceView surfaceView =
                        ImageEditor.fastProcessingViewOf((ImageEditor)
                                ((TaggedHolder) holder).delegate);

                if (surfaceView != null) {

                    surfaceView.requestRender();

                }
            }
        }
    }
}
