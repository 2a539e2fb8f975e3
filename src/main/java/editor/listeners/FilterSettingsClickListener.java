/*
 * Handles the buttons of the filter settings panel: mode 0 resets the selected filter's
 * adjustments and closes the panel, and any other mode just closes it. The reset checks the
 * runtime type of the app-wide selected filter, since each type clears its values differently and
 * needs a different redraw. Closing hides the panel and empties its rows container. Both steps go
 * through the EditorRefreshHandler stored as the settings' listener, which holds the editor-level
 * settings binding.
 */
package editor.listeners;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import app.render.FilterParamStore;
import app.filter.registry.FilterRegistry;
import app.filter.model.FilterValueSet;
import app.holder.TaggedHolder;
import albetra.image_editor.widget.FilterSettings;
import albetra.image_editor.widget.ImageEditorSettings;
import albetra.image_editor.widget.image_editor.ImageEditor;

public final class FilterSettingsClickListener implements View.OnClickListener {

    public final int mode;

    public final FilterSettings settings;

    public FilterSettingsClickListener(FilterSettings settings, int mode) {

        this.mode = mode;

        this.settings = settings;

    }

    @Override

    public final void onClick(View view) {

        FilterSettings filterSettings = settings;

        // Default is listed first, but Java still sends 0 to its own case; every other mode only
        // closes the panel.
        switch (mode) {

            default:

                RefreshCallback listener = filterSettings.listener;

                if (listener == null) break;

                ImageEditorSettings imageSettings = ((EditorRefreshHandler) listener).settings;

                ((FilterSettings) imageSettings.binding.filterSettings).setVisibility(View.GONE);

                ((LinearLayout) ((FilterSettings) imageSettings.binding.filterSettings).binding.rows).removeAllViews();

                break;

            case 0:

                // Reset the custom adjustments, then close the panel
                Object filterEngine =
                        app.filters.FilterRegistry.getInstance(filterSettings.getContext()).selectedFilter;

                if (filterEngine instanceof FilterRegistry) {

                    FilterRegistry registry =
                            (FilterRegistry) filterEngine;

                    // These are the three names AdjustmentSeekListener creates, so the reset drops
                    // the effect of all three sliders.
                    registry.removeEntry("custom_saturation");

                    registry.removeEntry("custom_contrast");

                    registry.removeEntry("custom_brightness");

                    RefreshCallback listener2 = filterSettings.listener;

                    if (listener2 != null)
                        ((EditorRefreshHandler) listener2).refresh();

                } else if (filterEngine instanceof FilterValueSet) {

                    ((FilterValueSet) filterEngine).clear();

                    RefreshCallback listener3 = filterSettings.listener;

                    if (listener3 != null)
                        ((EditorRefreshHandler) listener3).refresh();

                } else if (filterEngine instanceof FilterParamStore) {

                    ((FilterParamStore) filterEngine).reset();

                    // A parameter store is redrawn by asking the GL surface to render again
                    // instead of calling refresh, as FilterValueSeekListener does.
                    RefreshCallback listener4 = filterSettings.listener;

                    if (listener4 != null) {

                        EditorHolder holder =
                                ((EditorRefreshHandler) listener4).settings.listener;

                        if (holder != null) {

                            GLSurfaceView surfaceView =
                                    ImageEditor.fastProcessingViewOf((ImageEditor)
                                            ((TaggedHolder) holder).delegate);

                            if (surfaceView != null)
                                surfaceView.requestRender();
                        }
                    }
                }

                // Runs for every filter type, including one that matches none of the branches
                // above, so a reset click closes the panel whenever the listener exists.
                RefreshCallback listener3 = filterSettings.listener;

                if (listener3 != null) {

                    ImageEditorSettings settings =
                            ((EditorRefreshHandler) listener3).settings;

                    ((FilterSettings) settings.binding.filterSettings).setVisibility(View.GONE);

                    ((LinearLayout) ((FilterSettings) settings.binding.filterSettings).binding.rows).removeAllViews();
                }

                break;
        }
    }
}
