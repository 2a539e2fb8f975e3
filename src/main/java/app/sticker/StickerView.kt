/*
 * A sticker canvas whose items live in a StickerViewModel scoped to the hosting activity. The bank
 * it draws and hit-tests therefore survives configuration changes and is shared with any view that
 * gets that activity's model.
 */
package app.sticker

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import albetra.image_editor.model.StickerViewItem
import androidx.lifecycle.ViewModelProvider

/**
 * The context must be an AppCompatActivity, or the init cast throws.
 */
class StickerView(context: Context) : BaseStickerView(context, null, -1) {

    @JvmField
    val viewModel: StickerViewModel

    override val bank: LinkedHashMap<Int, StickerViewItem>
        get() = viewModel.items

    init {
        val owner = context as AppCompatActivity
        viewModel = ViewModelProvider(owner)[StickerViewModel::class.java]
    }
}
