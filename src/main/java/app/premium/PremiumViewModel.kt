/*
 * Exposes the chosen SubscriptionPeriod as LiveData so the premium screen's observers redraw when
 * the pick changes.
 */
package app.premium

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The period picked on the premium screen; none until the user picks one (buying then takes YEAR). */
class PremiumViewModel : ViewModel() {
    val selectedPeriod = MutableLiveData<SubscriptionPeriod>()
}
