/*
 * Orders stickers by insertion in a LinkedHashMap, held in a ViewModel so they survive
 * configuration changes.
 */
package app.sticker;

import androidx.lifecycle.ViewModel;

import albetra.image_editor.model.StickerViewItem;

import java.util.LinkedHashMap;

/**
 * The stickers on the editor's picture, in the order they were added, under the keys handed out
 * from nextKey.
 */
public final class StickerViewModel extends ViewModel {
    /**
     * Putting an item under a key already in use replaces that sticker but keeps its place in the
     * order.
     */
    public final LinkedHashMap<Integer, StickerViewItem> items = new LinkedHashMap<>();
    public int nextKey;
}
