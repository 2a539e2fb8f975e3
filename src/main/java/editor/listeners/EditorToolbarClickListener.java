/*
 * Dispatches clicks from the editor toolbar and tool buttons by an action code fixed when the
 * listener is built. Every branch first reads the editor holder from the shared settings, does
 * nothing while it is null, and reaches the ImageEditor through the holder's delegate. Codes 0 and
 * 1 rotate or flip the crop view on the canvas, while 2 to 4 apply, go back or save. Codes 5 to 7
 * and any other code switch tools by running an ImageEditorTask, skipped while the editor is
 * processing.
 */
package editor.listeners;

import ui.CropView;

import android.view.View;
import android.widget.FrameLayout;

import app.holder.TaggedHolder;
import app.sticker.ImageEditorTask;
import albetra.image_editor.widget.ImageEditorSettings;
import albetra.image_editor.widget.image_editor.ImageEditor;

import app.widgets.IndicatorShape;

public final class EditorToolbarClickListener implements View.OnClickListener {

    /**
     * Action codes: 0 rotate, 1 flip, 2 apply, 3 back, 4 save, 5 task 6, 6 task 7 unless in
     * STICKERS mode, 7 task 5 unless in CROP mode, any other code task 8 unless in FRAMES mode.
     */
    public final int action;

    public final ImageEditorSettings settings;

    public EditorToolbarClickListener(ImageEditorSettings settings, int action) {

        this.action = action;

        this.settings = settings;

    }

    @Override

    public final void onClick(View view) {

        ImageEditorSettings settings = this.settings;

        switch (action) {

            case 1:

                EditorHolder holder2 = settings.listener;

                if (holder2 != null) {

                    // The flip works on the canvas root layout and the clicked view rather than on
                    // a looked-up crop view.
                    IndicatorShape.flipCropImage(
                            (FrameLayout) ((ImageEditor) ((TaggedHolder) holder2)
                                    .delegate).binding.root,
                            view);

                }

                return;

            case 2:

                EditorHolder holder3 = settings.listener;

                if (holder3 != null) {

                    ((ImageEditor) ((TaggedHolder) holder3).delegate).applyCurrentMode(null);

                }

                return;

            case 3:

                EditorHolder holder4 = settings.listener;

                if (holder4 != null) {

                    TaggedHolder holder = (TaggedHolder) holder4;

                    ImageEditor editor = (ImageEditor) holder.delegate;

                    editor.onBack();

                }

                return;

            case 4:

                EditorHolder holder5 = settings.listener;

                if (holder5 != null) {

                    TaggedHolder holder = (TaggedHolder) holder5;

                    ImageEditor editor = (ImageEditor) holder.delegate;

                    editor.saveEdits();
                }

                return;

            case 5:

                EditorHolder holder6 = settings.listener;

                if (holder6 != null) {

                    TaggedHolder holder = (TaggedHolder) holder6;

                    ImageEditor editor = (ImageEditor) holder.delegate;

                    // Only the processing flag gates this task; unlike the next three branches,
                    // there is no current-mode check.
                    if (!editor.holder.isProcessing()) {

                        editor.applyModeOrRun(
                                new ImageEditorTask(editor, 6));

                    }
                }

                return;

            case 6:

                EditorHolder holder7 = settings.listener;

                if (holder7 != null) {

                    TaggedHolder holder = (TaggedHolder) holder7;

                    ImageEditor editor = (ImageEditor) holder.delegate;

                    // Skips the switch when the editor is already in STICKERS mode, so a repeat
                    // tap does not rerun the task.
                    if (!editor.holder.isProcessing() &&
                            editor.mode != ImageEditor.Mode.STICKERS) {

                        editor.applyModeOrRun(
                                new ImageEditorTask(editor, 7));

                    }
                }

                return;

            case 7:

                EditorHolder holder8 = settings.listener;

                if (holder8 != null) {

                    TaggedHolder holder = (TaggedHolder) holder8;

                    ImageEditor editor = (ImageEditor) holder.delegate;

                    if (!editor.holder.isProcessing() &&
                            editor.mode != ImageEditor.Mode.CROP) {

                        editor.applyModeOrRun(
                                new ImageEditorTask(editor, 5));

                    }
                }

                return;

            // Default sits before case 0 in the source, but Java still matches 0 to its own case;
            // default catches only codes other than 0 to 7.
            default:

                EditorHolder holder9 = settings.listener;

                if (holder9 != null) {

                    TaggedHolder holder = (TaggedHolder) holder9;

                    ImageEditor editor = (ImageEditor) holder.delegate;

                    if (!editor.holder.isProcessing() &&
                            editor.mode != ImageEditor.Mode.FRAMES) {

                        editor.applyModeOrRun(
                                new ImageEditorTask(editor, 8));

                    }
                }

                return;

            case 0:

                EditorHolder holder = settings.listener;

                if (holder == null) {

                    return;

                }

                TaggedHolder holder10 = (TaggedHolder) holder;

                ImageEditor editor = (ImageEditor) holder10.delegate;

                CropView cropView = (CropView) ((FrameLayout) editor.binding.root)
                        .findViewWithTag("TAG_CROP_VIEW");

                if (cropView == null) {

                    return;

                }

                // Rotates by the step stored in the crop view's own options; this listener keeps
                // no angle of its own.
                cropView.rotateImage(cropView.getOptions().rotationDegrees);
        }
    }
}
