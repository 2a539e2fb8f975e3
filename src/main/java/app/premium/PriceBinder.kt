/*
 * A function object, used as an observer callback, that pushes one observed value into its owner's
 * views. The receiver chooses both the value type and the owner type: 0 takes a SubscriptionPeriod
 * for a PremiumScreenView, 1 takes a price map for a PremiumScreenView, and any other value takes
 * a price map for a ProfileScreen. A mismatched owner or value throws ClassCastException, and a
 * null value throws on the cast.
 */
package app.premium

import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import albetra.core.R

import java.util.HashMap

import screens.ProfileScreen

/**
 * A function that binds observed values to the views of its [owner].
 *
 * @param owner The screen whose views are updated
 * @param receiver Selects which values are bound
 */
class PriceBinder(
    private val owner: Screen,
    private val receiver: Int
) : (Any?) -> Unit {
    /**
     * Binds the selected period or the product prices to the owner's views.
     *
     * @param p1 The observed value
     */
    override fun invoke(p1: Any?) {
        when (receiver) {
            0 -> {
                val period = p1 as SubscriptionPeriod
                // Exactly one button is selected per period; for example, ONE_TIME selects only
                // oneTimeButton and shows label_or_pay instead of label_auto_renew.
                with ((owner as PremiumScreenView).binding) {
                    (weekButton as LinearLayout).isSelected = period == SubscriptionPeriod.WEEK
                    (yearButton as LinearLayout).isSelected = period == SubscriptionPeriod.YEAR
                    (oneTimeButton as LinearLayout).isSelected = period == SubscriptionPeriod.ONE_TIME
                    (priceLabel as AppCompatTextView).setText(
                        if (period == SubscriptionPeriod.ONE_TIME) {
                            R.string.label_or_pay
                        } else {
                            R.string.label_auto_renew
                        }
                    )
                }
            }

            1 -> {
                // Only the map type is checked at run time; a missing key yields null, which a
                // TextView shows as empty text.
                val productPrices = p1 as HashMap<String, CharSequence>
                with ((owner as PremiumScreenView).binding) {
                    (weeklyPrice as AppCompatTextView).text = productPrices["sub_unlimited_weekly"]
                    (yearlyPrice as AppCompatTextView).text = productPrices["sub_unlimited_yearly"]
                    (oneTimePrice as AppCompatTextView).text = productPrices["unlimited_one_time"]
                }
            }

            else -> {
                // Reads the four donation product ids, the same ones DonationAmountClickListener
                // buys.
                val productPrices = p1 as HashMap<String, CharSequence>
                with ((owner as ProfileScreen).binding) {
                    donate1Price.text = productPrices["donate_1_dollar"]
                    donate5Price.text = productPrices["donate_5_dollars"]
                    donate10Price.text = productPrices["donate_10_dollars"]
                    donate20Price.text = productPrices["donate_20_dollars"]
                }
            }
        }
    }
}
