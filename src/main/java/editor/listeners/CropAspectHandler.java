/*
 * Applies the crop ratio picked in the crop selector to the crop view on the editor canvas, and
 * forwards sticker pack picks to the sticker picker. Both routes go through the shared
 * ImageEditorSettings. The crop route needs its listener holder to reach the editor, while the
 * sticker route uses its view binding directly.
 */
package editor.listeners;

import ui.CropView;

import android.widget.FrameLayout;

import listeners.CropListener;

import app.holder.TaggedHolder;
import albetra.image_editor.widget.ImageEditorSettings;
import albetra.image_editor.widget.image_editor.ImageEditor;
import albetra.image_editor.model.StickerPack;
import albetra.image_editor.widget.sticker_picker.StickerPicker;

public final class CropAspectHandler implements CropListener, StickerPackListener {

    public final ImageEditorSettings settings;

    public CropAspectHandler(ImageEditorSettings settings) {

        this.settings = settings;

    }

    /**
     * Does nothing when the editor holder is null or no view on the canvas carries the
     * TAG_CROP_VIEW tag; any other ratio pair, for example 16 by 9, locks the crop box to that
     * shape.
     */
    public void onCropRatioSelected(int ratioX, int ratioY) {

        EditorHolder holder = settings.listener;

        if (holder != null) {

            ImageEditor editor = (ImageEditor) ((TaggedHolder) holder).delegate;

            FrameLayout canvasLayout = (FrameLayout) editor.binding.root;

            CropView cropView = canvasLayout.findViewWithTag("TAG_CROP_VIEW");

            if (cropView != null) {

                // -1 x -1 means a free aspect ratio
                if (ratioX == -1 && ratioY == -1) {

                    cropView.setFixedAspectRatio(false);

                    cropView.overlayView.setAspectRatioX(1);

                    cropView.overlayView.setAspectRatioY(1);

                    cropView.setFixedAspectRatio(false);

                } else {

                    cropView.setFixedAspectRatio(true);

                    cropView.setAspectRatio(ratioX, ratioY);

                }

            }

        }

    }

    /**
     * Lists the pack's stickers, or clears the list when the pack was already listed.
     */
    @Override
    public void onStickerPackSelected(StickerPack pack) {
        ((StickerPicker) settings.binding.stickerPicker).selectPack(pack);
    }

}
