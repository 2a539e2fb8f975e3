/*
 * Handles a tap on one filter tile, using the filter type, bought flag and selected flag captured
 * when the tile was bound. A null type starts an editor task unless the editor is processing. An
 * unbought filter opens the store. A bought, unselected filter tells the selection handler and
 * moves the adapter's selection. A bought filter that is already selected shows the settings panel
 * and fills it with sliders chosen by the kind of parameter object FilterRegistry holds. The
 * holder installs a fresh listener on every bind, including payload binds, so the flags follow
 * selection changes.
 */
package filter.picker;

import host.PickerHost;

import app.holder.TaggedHolder;

import editor.listeners.EditorHolder;
import editor.listeners.FilterSelectionHandler;

import android.view.View;
import android.widget.LinearLayout;

import app.filters.FilterRegistry;

import app.filter.chain.FilterChain;

import app.sticker.ImageEditorTask;

import albetra.image_editor.filters.model.FilterType;
import albetra.image_editor.widget.FilterSettings;
import albetra.image_editor.widget.ImageEditorSettings;
import albetra.image_editor.widget.filter_picker.FilterPicker;
import albetra.image_editor.widget.image_editor.ImageEditor;

import app.render.FilterParamStore;

import app.filter.model.FilterParam;
import app.filter.model.FilterValueSet;

import java.util.List;

public final class FilterItemClickListener implements View.OnClickListener {
        public final FilterViewHolder holder;
        public final FilterType filterType;
        public final boolean isFilterSelectionMode; // true when the filter is bought
        public final boolean isAdjustmentItem; // true when the item is already selected
        public final PickerHost pickerHost;

        public FilterItemClickListener(FilterViewHolder holder, FilterType filterType, boolean isFilterItem, boolean isAdjustmentItem, PickerHost fragment) {
            this.holder = holder;
            this.filterType = filterType;
            this.isFilterSelectionMode = isFilterItem;
            this.isAdjustmentItem = isAdjustmentItem;
            this.pickerHost = fragment;
        }

        @Override
        public final void onClick(View v) {
            // Null only for the adapter's first entry.
            if (filterType != null) {
                if (isFilterSelectionMode) {
                    if (isAdjustmentItem) {
                        // Clicking the selected filter again opens its settings panel
                        FilterPickerListener listener = ((FilterPicker) pickerHost.picker).listener;
                        if (listener != null) {
                            // The listener is cast to FilterSelectionHandler, so any other
                            // FilterPickerListener type would throw ClassCastException here.
                            ImageEditorSettings s = ((FilterSelectionHandler) listener).settings;
                            ((FilterSettings) s.binding.filterSettings).setVisibility(View.VISIBLE);
                            FilterSettings view = (FilterSettings) s.binding.filterSettings;
                            // The panel is built from the registry's selected filter, not from
                            // this item's filterType.
                            Object params = FilterRegistry.getInstance(view.getContext()).selectedFilter;

                            if (params != null) {
                                ((LinearLayout) view.binding.rows).removeAllViews();
                                if (params instanceof FilterValueSet valueSet) {
                                    List<FilterParam> list = valueSet.params;
                                    if (list != null) {
                                        // Types without a case below keep both entries at 0. For
                                        // example, OIL_PAINT gets its two icons, while CARTOON
                                        // passes 0 for both.
                                        int sliderImgResArray[] = new int[2];

                                        switch (valueSet.filterType) {
                                            case COLOR_CARTOON, GRAY_CARTOON -> {
                                                sliderImgResArray[0] = 2131165490;
                                                sliderImgResArray[1] = 2131165491;
                                            }
                                            case PENCIL_SKETCH, COLOR_SKETCH -> {
                                                sliderImgResArray[0] = 2131165480;
                                                sliderImgResArray[1] = 2131165488;
                                            }
                                            case PIXEL_ART -> {
                                                sliderImgResArray[0] = 2131165489;
                                                sliderImgResArray[1] = 2131165482;
                                            }
                                            case OIL_PAINT -> {
                                                sliderImgResArray[0] = 2131165486;
                                                sliderImgResArray[1] = 2131165485;
                                            }
                                            default -> {
                                            }
                                        }
                                        // Needs at least two params, since get(1) throws
                                        // IndexOutOfBoundsException on a shorter list. Params
                                        // after the second get no slider.
                                        view.addFilterSlider(list.get(0), sliderImgResArray[0]);
                                        view.addFilterSlider(list.get(1), sliderImgResArray[1]);

                                    }
                                } else if (params instanceof FilterChain) {
                                    // A chain always gets the same three step sliders, at indices
                                    // 0, 1 and 3. These indices and resources match the
                                    // BRIGHTNESS, CONTRAST and SATURATION rows below.
                                    view.addStepSlider(0, 2131820704, 2131165481);
                                    view.addStepSlider(1, 2131820706, 2131165483);
                                    view.addStepSlider(3, 2131820710, 2131165487);
                                } else if (params instanceof FilterParamStore filterParamStore) {
                                    // One row is added per recognised key, in the order
                                    // getChildren returns them. Unrecognised keys are skipped, and
                                    // a repeated key adds a repeated row.
                                    List<String> keys = filterParamStore.getChildren();
                                    for (String key : keys) {
                                        if (key.equals("FUZINESS"))
                                            view.addSliderRow(2, filterParamStore, 2131820707, 2131165484);
                                        if (key.equals("BRIGHTNESS"))
                                            view.addSliderRow(0, filterParamStore, 2131820704, 2131165481);
                                        if (key.equals("CONTRAST"))
                                            view.addSliderRow(1, filterParamStore, 2131820706, 2131165483);
                                        if (key.equals("SATURATION"))
                                            view.addSliderRow(3, filterParamStore, 2131820710, 2131165487);
                                    }
                                }
                            }
                        }
                    } else {

                        // Read at click time rather than bind time, so it reflects where the
                        // holder sits now.
                        int pos = holder.getAbsoluteAdapterPosition();

                        FilterPicker view = (FilterPicker) pickerHost.picker;

                        FilterPickerListener listener = view.listener;
                        // Tapping the position that is already selected does nothing. The handler
                        // hears of the new filter before the adapter moves the overlay.
                        if (listener != null && pos != view.adapter.selectedPosition) {
                            ((FilterSelectionHandler) listener).onFilterSelected(filterType);
                            view.adapter.setSelectedPosition(pos);
                        }
                    }
                } else {
                    // Not bought: the tap goes to the store screen through the editor holder, if
                    // one is attached.
                    FilterPickerListener listener = ((FilterPicker) pickerHost.picker).listener;
                    if (listener != null) {
                        EditorHolder editorListener = ((FilterSelectionHandler) listener).settings.listener;
                        if (editorListener != null) {
                            ((TaggedHolder) editorListener).openStoreScreen();
                        }
                    }
                }
            } else {
                FilterPickerListener listener = ((FilterPicker) pickerHost.picker).listener;
                if (listener != null) {
                    EditorHolder editorListener = ((FilterSelectionHandler) listener).settings.listener;
                    if (editorListener != null) {
                        ImageEditor editor = (ImageEditor) ((TaggedHolder) editorListener).delegate;
                        // Taps are ignored while the editor is processing, so repeated taps do not
                        // queue more tasks.
                        if (!editor.holder.isProcessing()) {
                            editor.applyModeOrRun(new ImageEditorTask(editor, 6));
                        }
                    }
                }
            }
        }
    }
