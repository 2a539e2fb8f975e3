/*
 * Keeps the crop screen's state in LiveData so observers redraw when it changes; every value
 * starts unset until it is first assigned.
 */
package app.premium

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The crop screen's state: the image and options to crop (null clears the crop view), whether the
 * ratio panel shows (wallpaper crops) and the ratio fixed by the panel.
 */
class CropViewModel : ViewModel() {
    val cropImage = MutableLiveData<CropImageUri?>()
    val ratioPanelShown = MutableLiveData<Boolean>()
    val ratio = MutableLiveData<CropRatio>()

    /**
     * Uses setValue, so it must be called on the main thread, where LiveData notifies active
     * observers at once.
     */
    fun setRatio(ratio: CropRatio) {
        this.ratio.value = ratio
    }
}
