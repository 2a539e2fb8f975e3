/*
 * Maps each premium screen button to one action: closing the screen through the listener, writing
 * a period into the shared PremiumViewModel, or buying the product for the current period. Writing
 * the period does not touch any views directly; PremiumScreenView's observer repaints the
 * selection through PriceBinder.
 */
package app.premium

import android.view.View

import config.AppConfig
import app.editor.ui.EditorCallbacks as PremiumScreenRequestListener

/**
 * Click listener for the buttons of the [PremiumScreenView].
 *
 * @param owner The [PremiumScreenView] this listener is bound to
 * @param index The index of the clicked button
 */
class SubscriptionClickListener(
    private val owner: PremiumScreenView,
    private val index: Int
) : View.OnClickListener {
    /**
     * Called when a button has been clicked in the [PremiumScreenView].
     * 1. [PremiumScreenView.DEFAULT_INDEX] closes the premium screen through the listener.
     * 2. Indices 1 to 3 select a [SubscriptionPeriod] in the view model.
     * 3. Any other index buys the product of the selected period.
     */
    override fun onClick(view: View?) {
        when (index) {
            // A null listener makes the exit button a no-op.
            PremiumScreenView.DEFAULT_INDEX -> {
                var listener = owner.listener
                if (listener != null) {
                    (listener as PremiumScreenRequestListener).activity.closePremium()
                }
            }

            1 -> owner
                .viewModel
                .selectedPeriod
                .setValue(SubscriptionPeriod.WEEK)

            2 -> owner
                .viewModel
                .selectedPeriod
                .setValue(SubscriptionPeriod.YEAR)

            3 -> owner
                .viewModel
                .selectedPeriod
                .setValue(SubscriptionPeriod.ONE_TIME)

            else -> {
                owner.listener?.let { listener ->
                    // Falls back to the yearly product when nothing is selected
                    val period = owner
                        .viewModel
                        .selectedPeriod
                        .value ?: SubscriptionPeriod.YEAR
                    var activity = (listener as PremiumScreenRequestListener).activity
                    // Already premium: the click does nothing.
                    if (!AppConfig.getInstance().isPremium) {
                        // The when is exhaustive over SubscriptionPeriod, so adding a period fails
                        // to compile until it gets a product id here. Example: with nothing
                        // selected, the period is YEAR and the product is sub_unlimited_yearly.
                        val product = when (period) {
                            SubscriptionPeriod.WEEK -> "sub_unlimited_weekly"
                            SubscriptionPeriod.YEAR -> "sub_unlimited_yearly"
                            SubscriptionPeriod.ONE_TIME -> "unlimited_one_time"
                        }
                        // When AppConfig.isVerified is true, the purchase is recorded and premium
                        // is activated directly, without billing. Otherwise the billing flow
                        // starts, and this listener does not call activatePremium.
                        if (AppConfig.getInstance().isVerified) {
                            AppConfig.getInstance().addPurchase(product)
                            activity.activatePremium()
                        } else {
                            activity.billingManager.launchPurchaseFlow(activity, product)
                        }
                    }
                }
            }
        }
    }
}
