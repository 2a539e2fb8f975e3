/*
 * Redraws the store screen from its view models. Code 0 moves the highlight between the filters,
 * frames and sticker panels, codes 1 and 2 show one item's owned state and price, and code 3
 * redraws everything when prices arrive. showItem is shared with StickerPackRowsCallback, so every
 * item's bar and label follow the same rule.
 */
package app.premium

import android.view.View
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import albetra.core.R
import app.databinding.StorePanelBinding
import app.databinding.StoreItemsBinding
import app.editor.ui.PricesViewModel
import app.databinding.FramesPanelBinding
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * The store's observers by code: 0 the section picked (highlighted; the packs' list scrolls to its
 * top), 1 the filters' unlock state, 2 the frames', 3 the prices (every item is shown again).
 */
class StoreCallback(private val screen: StoreScreen, private val code: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // All three panel bindings are cast up front, even for codes that use only one of them.
        val binding = screen.binding
        val filters = binding.filtersPanel as StorePanelBinding
        val frames = binding.framesPanel as FramesPanelBinding
        val packs = binding.packRows as StoreItemsBinding
        when (code) {
            // At most one panel is selected; a null section, as before anything is picked, clears
            // all three.
            0 -> {
                (filters.root as View).isSelected = value == StoreSection.FILTERS
                (frames.root as View).isSelected = value == StoreSection.FRAMES
                (packs.root as ScrollView).isSelected = value == StoreSection.STICKERS
                // The scroll resets each time the stickers section is picked, so the first pack
                // row is in view.
                if (value == StoreSection.STICKERS) (packs.root as ScrollView).scrollTo(0, 0)
            }
            // value == true counts a null flag as locked, so an item whose state is unknown shows
            // its price or Buy.
            1 -> (filters.state as AppCompatTextView).text = showItem(filters.progress, value == true, "editor_filters")
            2 -> (frames.state as AppCompatTextView).text = showItem(frames.progress, value == true, "avatar_frames")
            else -> {
                // Code 3 ignores its own value and replays codes 1 and 2 and the pack rows with
                // the view model's current values, so newly arrived prices reach every label.
                StoreCallback(screen, 1).invoke(screen.viewModel.filtersUnlocked.value)
                StoreCallback(screen, 2).invoke(screen.viewModel.framesUnlocked.value)
                StickerPackRowsCallback(screen.context, screen).invoke(screen.viewModel.stickerPacks.value)
            }
        }
    }

    /** Fills the item's bar when owned; its state: "Owned", else its price (or "Buy" before prices come). */
    fun showItem(progress: Any?, owned: Boolean, product: String): String {
        (progress as LinearProgressIndicator).progress = if (owned) 100 else 0
        // Reads the activity-scoped PricesViewModel, so screen.context must be an
        // AppCompatActivity; ViewModelProvider returns the same instance on every call for that
        // activity.
        val prices = ViewModelProvider(screen.context as AppCompatActivity).get(PricesViewModel::class.java).prices.value
        // Owned wins over any price; a null price map, or one without product, gives the Buy
        // label. For example, owned false with prices holding product shows that price beside an
        // empty bar.
        return if (owned) screen.context.getString(R.string.store_owned)
        else prices?.get(product) ?: screen.context.getString(R.string.store_buy)
    }
}
