/*
 * Handles a filter or frame chosen in the editor's pickers by updating the ImageEditor reached
 * through the shared settings. A filter choice switches the editor into filter mode when needed,
 * applies the filter and shows its name in the toolbar label. A frame choice either opens the
 * store or stores the frame as pending and publishes it through the holder's live data.
 */
package editor.listeners;

import app.holder.TaggedHolder;
import app.layout.size.CropBinding;
import app.sticker.ImageEditorTask;

import androidx.appcompat.widget.AppCompatTextView;

import albetra.image_editor.filters.model.FilterType;
import albetra.image_editor.widget.ImageEditorSettings;
import albetra.image_editor.widget.frames_picker.FramesPicker;
import albetra.image_editor.widget.image_editor.ImageEditor;

import frames.FramesPickerListener;
import filter.picker.FilterPickerListener;

public final class FilterSelectionHandler implements FilterPickerListener, FramesPickerListener {

    public final ImageEditorSettings settings;

    public FilterSelectionHandler(ImageEditorSettings settings) {

        this.settings = settings;

    }

    @Override
    public void onFilterSelected(FilterType filterType) {

        EditorHolder holder = settings.listener;

        if (holder == null) {

            return;

        }

        TaggedHolder tagged = (TaggedHolder) holder;

        ImageEditor editor = (ImageEditor) tagged.delegate;

        // Runs task 4 only when the editor is not busy and not already in FILTERS mode; the filter
        // below is applied in either case.
        if (!editor.holder.isProcessing() &&
                editor.mode != ImageEditor.Mode.FILTERS) {

            editor.applyModeOrRun(new ImageEditorTask(editor, 4));

        }

        EditorHolder holder3 = settings.listener;

        // The holder is read from the settings a second time here.
        ImageEditor.applyFilter((ImageEditor) ((TaggedHolder) holder3).delegate,
                filterType);

        // A null filter clears the label; otherwise the label shows the enum constant's toString
        // text.
        if (filterType == null) {
            ((AppCompatTextView) ((CropBinding) settings.binding.toolbar)
                    .label).setText("");
        } else {
            ((AppCompatTextView) ((CropBinding) settings.binding.toolbar)
                    .label).setText(filterType.toString());
        }

    }

    /**
     * Shows the frame over the picture as the pending frame; applying keeps it, back drops it.
     * A frame not bought opens the store.
     */
    @Override
    public void onFrameSelected(int frame) {
        EditorHolder holder = settings.listener;
        if (holder == null) {
            return;
        }
        TaggedHolder tagged = (TaggedHolder) holder;
        if (!((FramesPicker) settings.binding.framesPicker).adapter.isLocked) {
            tagged.openStoreScreen();
            return;
        }
        ImageEditor editor = (ImageEditor) tagged.delegate;
        // Both the field and the live data get the frame, so code reading pendingFrame and
        // observers of frameLiveData see the same value.
        editor.holder.pendingFrame = frame;
        editor.holder.frameLiveData.setValue(frame);
    }

}
