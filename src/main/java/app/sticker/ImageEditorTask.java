/*
 * Runs one editor action chosen by kind, meant to be posted to the main thread: kinds 5 and 7
 * first add an overlay view to the editor's root frame, 6 and 8 only change mode, 4 hands off to
 * ImageEditor.onLoadBitmap, and the rest show a short Toast.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import albetra.image_editor.R;
import albetra.image_editor.widget.image_editor.ImageEditor;
import albetra.image_editor.widget.image_editor.ImageViewTouch;
import albetra.utils.cropper.CropImageOptions;

import app.widgets.IndicatorShape;

import ui.CropView;

/**
 * The editor's mode switches and error notices, run on the main thread, by kind: 4 FILTERS,
 * 5 CROP, 6 DEFAULT, 7 STICKERS and 8 FRAMES enter that mode; 0 and 1 tell that a filtered or
 * cropped picture was refused; 2, 3, 9 and 10 that memory ran out.
 */
public final class ImageEditorTask implements Runnable {
    public final ImageEditor editor;
    public final int kind;

    public ImageEditorTask(ImageEditor editor, int kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The root frame is looked up for every kind, though only the crop and sticker kinds add
        // views to it.
        FrameLayout frame = (FrameLayout) editor.binding.root;
        switch (kind) {
            case 0:
            // Kinds 0 and 1 share one message, so the Toast does not say which step refused the
            // picture.
            case 1:
                Toast.makeText(editor.getContext(), R.string.editor_image_refused, Toast.LENGTH_SHORT).show();
                return;
            case 4:
                ImageEditor.onLoadBitmap(editor);
                return;
            case 5: {
                Bitmap bitmap = editor.holder.bitmapLiveData.getValue();
                // Until a picture has loaded there is nothing to crop, so the mode stays as it
                // was.
                if (bitmap == null) {
                    return;
                }
                // A fresh CropImageOptions gives the crop view its default settings; the picture
                // is set only after the view is in the frame, and the image view is then hidden so
                // only the crop view shows it.
                CropView cropView = IndicatorShape.addCropView(frame, new CropImageOptions(), null, null);
                cropView.setImageBitmap(bitmap);
                ((ImageViewTouch) editor.binding.imageView).setVisibility(View.GONE);
                editor.setMode(ImageEditor.Mode.CROP);
                return;
            }
            case 6:
                editor.setMode(ImageEditor.Mode.DEFAULT);
                return;
            case 7: {
                StickerView stickerView = new StickerView(editor.getContext());
                // The tag lets the sticker view be found again in the frame; each kind 7 run adds
                // a new full-size one.
                stickerView.setTag("TAG_IMAGE_STICKER_VIEW");
                stickerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                frame.addView(stickerView);
                editor.setMode(ImageEditor.Mode.STICKERS);
                return;
            }
            case 8:
                // The frame on show is the one to keep or to change.
                editor.holder.pendingFrame = editor.holder.savedFrame;
                editor.setMode(ImageEditor.Mode.FRAMES);
                return;
            // Catches kinds 2, 3, 9 and 10, and also any number not handled above.
            default:
                Toast.makeText(editor.getContext(), R.string.editor_out_of_memory, Toast.LENGTH_SHORT).show();
        }
    }
}
