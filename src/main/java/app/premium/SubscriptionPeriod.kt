/*
 * Values that PremiumViewModel.selectedPeriod takes once the user picks a product.
 */
package app.premium

/** The premium products offered on the premium screen. */
enum class SubscriptionPeriod {
    WEEK, YEAR, ONE_TIME
}
