/*
 * A single-method callback the toolbar calls with the tapped pack.
 */
package editor.listeners;

import albetra.image_editor.model.StickerPack;

/**
 * Hears a tap on a sticker pack's name in the editor's toolbar.
 */
public interface StickerPackListener {
    void onStickerPackSelected(StickerPack pack);
}
