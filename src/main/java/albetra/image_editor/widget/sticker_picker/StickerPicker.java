/*
 * A frame layout that shows the image files of one sticker pack in a list and keeps the matching
 * pack button in the editor toolbar highlighted. selectPack works as a toggle. Picking the
 * selected pack again empties the list. Picking a different pack refills the adapter with the
 * sorted asset paths under the "stickers/" folder and marks the pack as available if its product
 * id is in the bought list. updateSelectionState reaches the toolbar's StickerPackSelector through
 * the listener and sets the selected state of the button tagged with the current product id. hide
 * detaches the adapter from the RecyclerView.
 */
package albetra.image_editor.widget.sticker_picker;

import app.holder.TaggedHolder;

import editor.listeners.EditorRefreshHandler;

import adapter.StickerAdapter;

import listener.StickerPickerListener;

import app.layout.size.CropBinding;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import albetra.image_editor.model.StickerPack;
import albetra.image_editor.widget.StickerPackSelector;

import databinding.FramesPickerBinding;

import config.AppConfig;

import app.storage2.FileNameUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StickerPicker extends FrameLayout {
    public final FramesPickerBinding recyclerHolder;
    public final StickerAdapter packAdapter;
    public String selectedProductId;
    public StickerPickerListener listener;

    public StickerPicker(Context context, AttributeSet attrs) {
        super(context, attrs, -1);

        // The layout is inflated without attaching it, so the call returns the layout's own root,
        // which is then added as the only child.
        View view = LayoutInflater.from(getContext()).inflate(2131493056, this, false);
        addView(view);
        // If the RecyclerView is absent, this fails at once with a NullPointerException that names
        // the missing resource.
        RecyclerView recyclerView = (RecyclerView) views.ViewLookup.findChildViewById(2131296949, view);
        if (recyclerView == null) {
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(2131296949));
            throw new NullPointerException(message);
        }
        // the inflated root must be a LinearLayout
        LinearLayout layout = (LinearLayout) view;
        recyclerHolder = new FramesPickerBinding(recyclerView);
        packAdapter = new StickerAdapter(new TaggedHolder(13, this));
    }

    /**
     * Returns early if the view is already gone; otherwise it hides the view and also removes the
     * adapter.
     */
    public final void hide() {
        if (getVisibility() == View.GONE) return;
        setVisibility(GONE);
        recyclerHolder.recyclerView.setAdapter(null);
    }

    public final void selectPack(StickerPack pack) {
        // Un-highlights the previous pack's button while selectedProductId still holds the old id;
        // running this after the assignment below would leave the old button selected.
        updateSelectionState(false);
        String productId = pack.productId();
        // Selecting the same pack twice leaves an empty list and a null selection, and no button
        // is highlighted afterwards.
        if (productId.equals(selectedProductId)) {
            ArrayList<String> paths = packAdapter.paths;
            // The removal is reported with the old size before clearing, because after clear() the
            // size is 0.
            packAdapter.notifyItemRangeRemoved(0, paths.size());
            paths.clear();
            selectedProductId = null;
        } else {
            selectedProductId = productId;
            Context context = getContext();
            String folder = pack.folder();
            boolean available = ((ArrayList) AppConfig.getInstance(getContext()).boughtStickerPacks).contains(productId);
            ArrayList<String> paths = packAdapter.paths;
            packAdapter.notifyItemRangeRemoved(0, paths.size());
            paths.clear();
            packAdapter.available = available;
            AssetManager assets = context.getAssets();
            String dir = FileNameUtils.concat("stickers/", folder);
            listing:
            {
                try {
                    // If the listing is null, the break skips sorting and the insert notification,
                    // but the new pack is still highlighted.
                    String[] files = assets.list(dir);
                    if (files == null) {
                        break listing;
                    }
                    for (String file : files) {
                        // Each entry is the folder path, a "/" and the file name.
                        paths.add(dir + "/" + file);
                    }
                } catch (IOException e) {
                    // an unreadable folder keeps whatever was listed so far
                }
                // This is plain string order, so "10.png" sorts before "2.png".
                Collections.sort(paths);
                packAdapter.notifyItemRangeInserted(0, packAdapter.paths.size());
            }
            updateSelectionState(true);
        }
    }

    /**
     * Does nothing without a listener or a selection. The listener must be an EditorRefreshHandler
     * or the cast fails.
     */
    public final void updateSelectionState(boolean isSelected) {
        if (listener != null) {
            EditorRefreshHandler handler = (EditorRefreshHandler) listener;
            String productId = selectedProductId;
            StickerPackSelector selector = (StickerPackSelector) ((CropBinding) handler.settings.binding.toolbar).stickerPackSelector;
            if (productId != null) {
                // Buttons are found by a tag equal to the product id; if none matches, nothing
                // changes.
                View button = ((LinearLayout) selector.binding.view).findViewWithTag(productId);
                if (button != null) {
                    button.setSelected(isSelected);
                }
            }
        }
    }

    public List<StickerPack> getStickersPacks() {
        return (ArrayList) AppConfig.getInstance(getContext()).stickerPacks;
    }
    //region · Setter logic

    public void setListener(StickerPickerListener listener) {
        this.listener = listener;
    }

    //endregion
}
