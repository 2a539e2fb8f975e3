/*
 * Starts from the shared BillingProducts.prices map, so observers see the "-" and donation labels
 * before the store answers.
 */
package app.editor.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.billing.BillingProducts

/**
 * MainActivity's view model: the store's prices by product id, which BillingManager sets once the
 * product details arrive and the premium and store screens observe; the default prices until then.
 */
class PricesViewModel : ViewModel() {
    @JvmField
    val prices = MutableLiveData<Map<String, String>>(BillingProducts.prices)
}
