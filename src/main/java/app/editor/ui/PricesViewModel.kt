package app.editor.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * MainActivity's view model: the store's prices by product id, which BillingManager sets once the
 * product details arrive and the premium and store screens observe.
 */
class PricesViewModel : ViewModel() {
    @JvmField
    val prices = MutableLiveData<Map<String, String>>()
}
