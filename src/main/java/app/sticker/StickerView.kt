package app.sticker

import android.content.Context
import androidx.appcompat.app.m_2
import albetra.image_editor.model.StickerViewItem
import provider.ClipContentLegacy

/**
 * The context must be an m_2, or the init cast throws.
 */
class StickerView(context: Context) : BaseStickerView(context, null, -1) {

    val viewModel: ProfileCallback

    /**
     * bank is the view model's map, so items added or removed through viewModel appear on the next
     * draw.
     */
    override val bank: LinkedHashMap<Int, StickerViewItem>
        get() = viewModel.items

    init {
        val owner = context as m_2
        viewModel = ClipContentLegacy(owner)[ProfileCallback::class.java]
    }
}
