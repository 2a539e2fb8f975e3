/*
 * Holds the store's state as LiveData with no initial values; StoreCallback reads a missing unlock
 * flag as locked and skips a missing pack list.
 */
package app.premium

import albetra.image_editor.model.StickerPack
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The store's state: the section picked, the editor's sticker packs and whether the filters and
 * frames are unlocked (MainActivity.updateStoreState sets the last three).
 */
class StoreViewModel : ViewModel() {
    val selected = MutableLiveData<StoreSection>()
    val stickerPacks = MutableLiveData<List<StickerPack>>()
    val filtersUnlocked = MutableLiveData<Boolean>()
    val framesUnlocked = MutableLiveData<Boolean>()
}
