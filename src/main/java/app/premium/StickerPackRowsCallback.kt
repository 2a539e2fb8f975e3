/*
 * Fills the store's sticker-pack rows from the editor's pack list: each row's bar and title show
 * whether the pack at that index is owned, using StoreCallback.showItem for the text.
 */
package app.premium

import albetra.core.R
import albetra.image_editor.model.StickerPack
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import app.databinding.StoreItemsBinding
import config.AppConfig

/** Shows the editor's sticker packs in the store's five rows: each pack's name with its price, or owned. */
class StickerPackRowsCallback(private val context: Context, private val screen: StoreScreen) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A null list leaves the rows untouched; a value that is not a List throws
        // ClassCastException.
        val packs = value as List<*>? ?: return
        val rows = screen.binding.packRows as StoreItemsBinding
        val bought = AppConfig.getInstance(context).boughtStickerPacks
        // Rows and packs pair by index: with three packs, rows 4 and 5 keep what they showed
        // before, packs beyond the fifth are ignored, and a null entry skips its row.
        for (i in rows.rows.indices) {
            val pack = packs.getOrNull(i) as StickerPack? ?: continue
            // The billing side reports one price, pack 1's, for every pack.
            val state = StoreCallback(screen, 3).showItem(rows.progresses[i], bought.contains(pack.productId()), "editor_sticker_pack_1")
            (rows.titles[i] as AppCompatTextView).text = context.getString(R.string.store_sticker_pack, i + 1, state)
        }
    }
}
