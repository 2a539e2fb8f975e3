/*
 * Hosts a crop selector, filter picker, filter settings, frames picker, sticker picker and a
 * toolbar, and switches among them by mode. The constructor finds every child, failing fast with
 * the resource name of the first absent one. It then wires each child and toolbar button to
 * handler objects built around this panel. setMode decides which picker, toolbar tabs, actions and
 * label are shown, and on every call it empties and hides the filter settings rows.
 * addBoughtStickerPack records a purchase in the shared AppConfig list and its preferences, then
 * refreshes the sticker adapter.
 */
package albetra.image_editor.widget;

import config.AppConfig;

import editor.listeners.EditorHolder;
import editor.listeners.CropAspectHandler;
import editor.listeners.EditorRefreshHandler;
import editor.listeners.EditorToolbarClickListener;
import editor.listeners.FilterSelectionHandler;

import layouts.ImageEditorSettingsBinding;

import serialization.ListSerializer;

import adapter.StickerAdapter;

import app.layout.size.CropBinding;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import albetra.image_editor.model.StickerPack;
import albetra.image_editor.widget.image_editor.ImageEditor;
import albetra.image_editor.widget.filter_picker.FilterPicker;
import albetra.image_editor.widget.frames_picker.FramesPicker;
import albetra.image_editor.widget.sticker_picker.StickerPicker;

import views.ViewLookup;

import java.util.ArrayList;
import java.util.List;

public class ImageEditorSettings extends FrameLayout {

    /**
     * Assigned once in the constructor. setMode and the other methods reach every child through
     * it.
     */
    public final ImageEditorSettingsBinding binding;
    /**
     * Set through setListener and null until then.
     */
    public EditorHolder listener;

    /**
     * Looks up children on two levels: five pickers plus a toolbar container in the inflated view,
     * then eleven toolbar children inside that container.
     */
    public ImageEditorSettings(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, -1);
        View view = LayoutInflater.from(getContext()).inflate(2131492939, this, false);
        addView(view);
        // missingId holds the top-level id being looked up, so the exception at the end names the
        // first absent child.
        int missingId = 2131296539;
        CropSelector cropSelector = (CropSelector) ViewLookup.findChildViewById(2131296539, view);
        if (cropSelector != null) {
            missingId = 2131296625;
            FilterPicker filterPicker = (FilterPicker) ViewLookup.findChildViewById(2131296625, view);
            if (filterPicker != null) {
                missingId = 2131296626;
                FilterSettings filterSettings = (FilterSettings) ViewLookup.findChildViewById(2131296626, view);
                if (filterSettings != null) {
                    missingId = 2131296638;
                    FramesPicker framesPicker = (FramesPicker) ViewLookup.findChildViewById(2131296638, view);
                    if (framesPicker != null) {
                        missingId = 2131297023;
                        StickerPicker stickerPicker = (StickerPicker) ViewLookup.findChildViewById(2131297023, view);
                        if (stickerPicker != null) {
                            missingId = 2131297026;
                            View toolbarView = ViewLookup.findChildViewById(2131297026, view);
                            if (toolbarView != null) {
                                // Toolbar children are searched inside toolbarView and tracked by
                                // a separate id. Their failure message therefore resolves the name
                                // through toolbarView and names the failing toolbar child.
                                int missingToolbarId = 2131296421;
                                AppCompatImageView otherModesAction = (AppCompatImageView) ViewLookup.findChildViewById(2131296421, toolbarView);
                                if (otherModesAction != null) {
                                    missingToolbarId = 2131296422;
                                    AppCompatImageView mainAction = (AppCompatImageView) ViewLookup.findChildViewById(2131296422, toolbarView);
                                    if (mainAction != null) {
                                        missingToolbarId = 2131296423;
                                        AppCompatImageView cropTab = (AppCompatImageView) ViewLookup.findChildViewById(2131296423, toolbarView);
                                        if (cropTab != null) {
                                            missingToolbarId = 2131296424;
                                            AppCompatImageView cropSecondaryAction = (AppCompatImageView) ViewLookup.findChildViewById(2131296424, toolbarView);
                                            if (cropSecondaryAction != null) {
                                                missingToolbarId = 2131296425;
                                                AppCompatImageView cropPrimaryAction = (AppCompatImageView) ViewLookup.findChildViewById(2131296425, toolbarView);
                                                if (cropPrimaryAction != null) {
                                                    missingToolbarId = 2131296426;
                                                    AppCompatImageView filterTab = (AppCompatImageView) ViewLookup.findChildViewById(2131296426, toolbarView);
                                                    if (filterTab != null) {
                                                        missingToolbarId = 2131296427;
                                                        AppCompatImageView framesTab = (AppCompatImageView) ViewLookup.findChildViewById(2131296427, toolbarView);
                                                        if (framesTab != null) {
                                                            missingToolbarId = 2131296428;
                                                            AppCompatImageView filterListAction = (AppCompatImageView) ViewLookup.findChildViewById(2131296428, toolbarView);
                                                            if (filterListAction != null) {
                                                                missingToolbarId = 2131296429;
                                                                AppCompatImageView stickerTab = (AppCompatImageView) ViewLookup.findChildViewById(2131296429, toolbarView);
                                                                if (stickerTab != null) {
                                                                    missingToolbarId = 2131297022;
                                                                    StickerPackSelector stickerPackSelector = (StickerPackSelector) ViewLookup.findChildViewById(2131297022, toolbarView);
                                                                    if (stickerPackSelector != null) {
                                                                        missingToolbarId = 2131297099;
                                                                        AppCompatTextView label = (AppCompatTextView) ViewLookup.findChildViewById(2131297099, toolbarView);
                                                                        if (label != null) {
                                                                            FrameLayout toolbarRoot = (FrameLayout) toolbarView;
                                                                            // CropBinding is built with 0 and then filled field
                                                                            // by field. Every field must be assigned before the
                                                                            // binding is created, because setMode and the wiring
                                                                            // below read them all.
                                                                            CropBinding toolbar = new CropBinding(0);
                                                                            toolbar.root = toolbarRoot;
                                                                            toolbar.otherModesAction = otherModesAction;
                                                                            toolbar.mainAction = mainAction;
                                                                            toolbar.cropTab = cropTab;
                                                                            toolbar.cropSecondaryAction = cropSecondaryAction;
                                                                            toolbar.cropPrimaryAction = cropPrimaryAction;
                                                                            toolbar.filterTab = filterTab;
                                                                            toolbar.framesTab = framesTab;
                                                                            toolbar.filterListAction = filterListAction;
                                                                            toolbar.stickerTab = stickerTab;
                                                                            toolbar.stickerPackSelector = stickerPackSelector;
                                                                            toolbar.label = label;
                                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                                            // The binding must exist before the wiring below,
                                                                            // since every listener is reached through
                                                                            // this.binding.
                                                                            this.binding = new ImageEditorSettingsBinding(cropSelector, filterPicker, filterSettings, framesPicker, stickerPicker, toolbar);
                                                                            // Handlers are shared in pairs. Filter settings and
                                                                            // the sticker picker get EditorRefreshHandler, the
                                                                            // filter and frames pickers get
                                                                            // FilterSelectionHandler, and the crop selector and
                                                                            // pack selector get CropAspectHandler, matching the
                                                                            // cast in CropSelector.select. Toolbar buttons get
                                                                            // EditorToolbarClickListener codes: crop primary 0,
                                                                            // crop secondary 1, main 2, other modes 3, filter
                                                                            // list 4, filter tab 5, sticker tab 6, crop tab 7
                                                                            // and frames tab 8.
                                                                            filterSettings.setListener(new EditorRefreshHandler(this));
                                                                            ((FilterPicker) this.binding.filterPicker).setListener(new FilterSelectionHandler(this));
                                                                            ((StickerPicker) this.binding.stickerPicker).setListener(new EditorRefreshHandler(this));
                                                                            ((FramesPicker) this.binding.framesPicker).setListener(new FilterSelectionHandler(this));
                                                                            ((CropSelector) this.binding.cropSelector).setListener(new CropAspectHandler(this));
                                                                            ((StickerPackSelector) ((CropBinding) this.binding.toolbar).stickerPackSelector).setListener(new CropAspectHandler(this));
                                                                            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).mainAction).setOnClickListener(new EditorToolbarClickListener(this, 2));
                                                                            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).otherModesAction).setOnClickListener(new EditorToolbarClickListener(this, 3));
                                                                            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).filterListAction).setOnClickListener(new EditorToolbarClickListener(this, 4));
                                                                            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).filterTab).setOnClickListener(new EditorToolbarClickListener(this, 5));
                                                                            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).stickerTab).setOnClickListener(new EditorToolbarClickListener(this, 6));
                                                                            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).cropTab).setOnClickListener(new EditorToolbarClickListener(this, 7));
                                                                            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).framesTab).setOnClickListener(new EditorToolbarClickListener(this, 8));
                                                                            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).cropPrimaryAction).setOnClickListener(new EditorToolbarClickListener(this, 0));
                                                                            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).cropSecondaryAction).setOnClickListener(new EditorToolbarClickListener(this, 1));
                                                                            // Success exits here, so the exceptions below run
                                                                            // only when a lookup returned null.
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached when the toolbar container exists but one of its
                                // children does not.
                                throw new NullPointerException("Missing required view with ID: ".concat(toolbarView.getResources().getResourceName(missingToolbarId)));
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the six top-level lookups fails.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Marks packId as bought, persists the list, and refreshes the sticker adapter so items
     * reflect the new state.
     */
    public final void addBoughtStickerPack(String packId) {
        StickerPicker stickerPicker = (StickerPicker) this.binding.stickerPicker;
        AppConfig config = AppConfig.getInstance(stickerPicker.getContext());
        // The AppConfig list is mutated in place, so every holder of that config sees the new id
        // even before the preference write completes.
        ArrayList<String> boughtPacks = (ArrayList) config.boughtStickerPacks;
        // Adding an id already present is skipped, which keeps the stored list free of duplicates.
        // The adapter is refreshed either way.
        if (!boughtPacks.contains(packId)) {
            boughtPacks.add(packId);
            // The whole list is serialized and stored under PREF_BOUGHT_STICKER_PACKS. apply
            // writes asynchronously and reports no failure.
            String serialized = new ListSerializer(2).serialize(boughtPacks);
            ((SharedPreferences) config.preferences).edit().putString("PREF_BOUGHT_STICKER_PACKS", serialized).apply();
        }
        // The adapter currently shown by the sticker picker.
        StickerAdapter adapter = stickerPicker.packAdapter;
        // The listed pack is unlocked only when it is the one bought (or bought before). Every
        // item is then rebound with the "UPDATE_BOUGHT" payload as a partial update.
        adapter.available = boughtPacks.contains(stickerPicker.selectedProductId);
        // The range covers every entry in adapter.paths. The payload lets the adapter rebind each
        // item partially instead of fully.
        adapter.notifyItemRangeChanged(0, adapter.paths.size(), "UPDATE_BOUGHT");
    }

    /**
     * Delegates to the sticker picker with no copying or filtering here.
     */
    public List<StickerPack> getStickerPacks() {
        return ((StickerPicker) this.binding.stickerPicker).getStickersPacks();
    }

    /**
     * Passed straight to the filter picker and not stored here.
     */
    public void setDebug(boolean debug) {
        ((FilterPicker) this.binding.filterPicker).setDebug(debug);
    }

    /**
     * Stores the holder only; the constructor does not set it.
     */
    public void setListener(EditorHolder listener) {
        this.listener = listener;
    }

    // Modes 0 and 2 show the filter picker, 1 the sticker picker, 3 the crop selector and 4 the frames picker.
    public void setMode(int mode) {
        // DEFAULT shows filterListAction and hides otherModesAction, and every other mode does the
        // reverse.
        if (mode == ImageEditor.Mode.DEFAULT) {
            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).otherModesAction).setVisibility(View.GONE);
            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).filterListAction).setVisibility(View.VISIBLE);
        } else {
            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).otherModesAction).setVisibility(View.VISIBLE);
            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).filterListAction).setVisibility(View.GONE);
        }
        // CROP shows the two crop actions and hides the four tabs, and other modes do the reverse,
        // so the two groups are never visible together. The selected state of each tab is then
        // recomputed from mode, with filterTab selected for both DEFAULT and FILTERS. The filter
        // settings rows are cleared and hidden on every call, so sliders added under one mode
        // never survive a switch.
        if (mode == ImageEditor.Mode.CROP) {
            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).cropSecondaryAction).setVisibility(View.VISIBLE);
            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).cropPrimaryAction).setVisibility(View.VISIBLE);
            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).cropTab).setVisibility(View.GONE);
            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).filterTab).setVisibility(View.GONE);
            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).framesTab).setVisibility(View.GONE);
            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).stickerTab).setVisibility(View.GONE);
        } else {
            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).cropSecondaryAction).setVisibility(View.GONE);
            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).cropPrimaryAction).setVisibility(View.GONE);
            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).cropTab).setVisibility(View.VISIBLE);
            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).filterTab).setVisibility(View.VISIBLE);
            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).framesTab).setVisibility(View.VISIBLE);
            ((AppCompatImageView) ((CropBinding) this.binding.toolbar).stickerTab).setVisibility(View.VISIBLE);
        }
        ((AppCompatImageView) ((CropBinding) this.binding.toolbar).filterTab).setSelected(mode == ImageEditor.Mode.DEFAULT || mode == ImageEditor.Mode.FILTERS);
        ((AppCompatImageView) ((CropBinding) this.binding.toolbar).stickerTab).setSelected(mode == ImageEditor.Mode.STICKERS);
        ((AppCompatImageView) ((CropBinding) this.binding.toolbar).framesTab).setSelected(mode == ImageEditor.Mode.FRAMES);
        ((AppCompatImageView) ((CropBinding) this.binding.toolbar).cropTab).setSelected(mode == ImageEditor.Mode.CROP);
        ((LinearLayout) ((FilterSettings) this.binding.filterSettings).binding.rows).removeAllViews();
        ((FilterSettings) this.binding.filterSettings).setVisibility(View.GONE);
        // DEFAULT also resets the filter selection to position 0, then shows the filter picker and
        // hides the others, hiding the label with INVISIBLE so it keeps its space and clearing its
        // text.
        if (mode == ImageEditor.Mode.DEFAULT) {
            ((FilterPicker) this.binding.filterPicker).adapter.setSelectedPosition(0);
            FilterPicker filterPicker = (FilterPicker) this.binding.filterPicker;
            // The adapter is reattached only when the picker becomes visible, so repeating setMode
            // with the same mode does not rebind the RecyclerView.
            if (filterPicker.getVisibility() != View.VISIBLE) {
                filterPicker.setVisibility(View.VISIBLE);
                ((RecyclerView) filterPicker.binding.view).setAdapter(filterPicker.adapter);
            }
            ((StickerPicker) this.binding.stickerPicker).hide();
            ((CropSelector) this.binding.cropSelector).setVisibility(View.GONE);
            ((FramesPicker) this.binding.framesPicker).hide();
            ((AppCompatTextView) ((CropBinding) this.binding.toolbar).label).setVisibility(View.INVISIBLE);
            ((AppCompatTextView) ((CropBinding) this.binding.toolbar).label).setText("");
            ((StickerPackSelector) ((CropBinding) this.binding.toolbar).stickerPackSelector).setVisibility(View.GONE);
        } else if (mode != ImageEditor.Mode.STICKERS) {
            // FILTERS shows the label but leaves its text as it was, unlike the other modes. A
            // mode value matching none of these branches changes only the toolbar and filter
            // settings, leaving every picker as it was.
            if (mode == ImageEditor.Mode.FILTERS) {
                FilterPicker filterPicker = (FilterPicker) this.binding.filterPicker;
                if (filterPicker.getVisibility() != View.VISIBLE) {
                    filterPicker.setVisibility(View.VISIBLE);
                    ((RecyclerView) filterPicker.binding.view).setAdapter(filterPicker.adapter);
                }
                ((StickerPicker) this.binding.stickerPicker).hide();
                ((CropSelector) this.binding.cropSelector).setVisibility(View.GONE);
                ((FramesPicker) this.binding.framesPicker).hide();
                ((AppCompatTextView) ((CropBinding) this.binding.toolbar).label).setVisibility(View.VISIBLE);
                ((StickerPackSelector) ((CropBinding) this.binding.toolbar).stickerPackSelector).setVisibility(View.GONE);
            } else if (mode == ImageEditor.Mode.CROP) {
                ((FilterPicker) this.binding.filterPicker).hide();
                ((StickerPicker) this.binding.stickerPicker).hide();
                ((CropSelector) this.binding.cropSelector).setVisibility(View.VISIBLE);
                ((FramesPicker) this.binding.framesPicker).hide();
                ((AppCompatTextView) ((CropBinding) this.binding.toolbar).label).setVisibility(View.INVISIBLE);
                ((AppCompatTextView) ((CropBinding) this.binding.toolbar).label).setText("");
                ((StickerPackSelector) ((CropBinding) this.binding.toolbar).stickerPackSelector).setVisibility(View.GONE);
            } else if (mode == ImageEditor.Mode.FRAMES) {
                ((FilterPicker) this.binding.filterPicker).hide();
                ((StickerPicker) this.binding.stickerPicker).hide();
                ((CropSelector) this.binding.cropSelector).setVisibility(View.GONE);
                // As with the filter picker, the frames adapter is reattached only on the
                // hidden-to-visible transition.
                FramesPicker framesPicker = (FramesPicker) this.binding.framesPicker;
                if (framesPicker.getVisibility() != View.VISIBLE) {
                    framesPicker.setVisibility(View.VISIBLE);
                    framesPicker.binding.recyclerView.setAdapter(framesPicker.adapter);
                }
                ((AppCompatTextView) ((CropBinding) this.binding.toolbar).label).setVisibility(View.INVISIBLE);
                ((AppCompatTextView) ((CropBinding) this.binding.toolbar).label).setText("");
                ((StickerPackSelector) ((CropBinding) this.binding.toolbar).stickerPackSelector).setVisibility(View.GONE);
            }
        } else {
            ((FilterPicker) this.binding.filterPicker).hide();
            // STICKERS hides the label with GONE, so it takes no space, rather than INVISIBLE, and
            // shows the pack selector in its place.
            StickerPicker stickerPicker = (StickerPicker) this.binding.stickerPicker;
            if (stickerPicker.getVisibility() != View.VISIBLE) {
                stickerPicker.setVisibility(View.VISIBLE);
                // On first display with no pack chosen, the first pack in AppConfig.stickerPacks
                // is selected. An empty pack list makes get(0) throw IndexOutOfBoundsException.
                if (stickerPicker.selectedProductId == null) {
                    stickerPicker.selectPack((StickerPack) ((ArrayList) AppConfig.getInstance(stickerPicker.getContext()).stickerPacks).get(0));
                }
                // The pack adapter is reattached only when the picker has just become visible.
                stickerPicker.recyclerHolder.recyclerView.setAdapter(stickerPicker.packAdapter);
            }
            ((CropSelector) this.binding.cropSelector).setVisibility(View.GONE);
            ((FramesPicker) this.binding.framesPicker).hide();
            ((AppCompatTextView) ((CropBinding) this.binding.toolbar).label).setVisibility(View.GONE);
            ((AppCompatTextView) ((CropBinding) this.binding.toolbar).label).setText("");
            ((StickerPackSelector) ((CropBinding) this.binding.toolbar).stickerPackSelector).setVisibility(View.VISIBLE);
        }
    }
}
