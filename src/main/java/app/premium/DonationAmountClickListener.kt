/*
 * Routes each profile-screen button by its index. A click that carries a view only runs
 * MediaUtils.animateThen and hands a DonateClickRunnable to run afterwards. A call with a null
 * view performs the real action through the MainActivity reached from the owner's listener. The
 * donation branches either bump a stored count, when AppConfig.isVerified is true, or start a
 * billing purchase for the matching product id. The remaining branches navigate, toggle recording
 * or request an ad, and every action is skipped silently when the owner has no listener.
 */
package app.premium

import android.content.Context
import android.view.View

import albetra.core.activity.MainActivity


import config.AppConfig
import ads.AdEventType
import screens.ProfileScreen
import app.media.MediaUtils

/**
 * Click listener for the buttons of the [ProfileScreen].
 * A click with a view animates it first; the action itself runs when called without a view.
 *
 * @param context The context which it is bound to
 * @param owner The [ProfileScreen] this listener is bound to
 */
class DonationAmountClickListener(
    private val index: Int,
    private val context: Context,
    private val owner: ProfileScreen
) : View.OnClickListener {
    /**
     * Called when a button has been clicked in the [ProfileScreen].
     *
     * @param view The [View] that has been clicked
     */
    override fun onClick(view: View?) {
        val counter = AdEventType.AD_VIEW_COUNTER
        val profileView = owner
        // Any index outside 0 to 7, including negatives, falls into the else branch, which handles
        // the 10 dollar donation.
        when (index) {
            0 -> {
                // When AppConfig.isVerified is true, the donation is counted under the preference
                // key without billing; otherwise the purchase flow opens for donate_20_dollars.
                // The key and the product id must stay paired with the same amount.
                if (view == null) {
                    profileView.listener?.let {
                        if (AppConfig.getInstance().isVerified) {
                            MainActivity.incrementCounter(
                                (it.d as MainActivity),
                                "PREF_DONATE_20_DOLLARS_COUNT"
                            )
                        } else {
                            (it.d as MainActivity).billingManager.launchPurchaseFlow(
                                (it.d as MainActivity),
                                "donate_20_dollars"
                            )
                        }
                    }
                } else {
                    // The runnable number is not always this branch's index (0 here, but 1 becomes
                    // 4 and 7 becomes 2 below), so renumbering a branch means checking the number
                    // passed to DonateClickRunnable as well.
                    MediaUtils.animateThen(view, DonateClickRunnable(0, context, profileView))
                }
            }

            1 -> {
                if (view == null) {
                    profileView.listener?.let {
                        val activity = (it.d as MainActivity)
                        // The profile screen is removed before the screen stored in profileFrom is
                        // shown, and profileFrom is reset to 0 only after it has been read.
                        activity.removeScreen("SCREEN_PROFILE")
                        activity.showScreen(activity.profileFrom)
                        activity.profileFrom = 0
                    }
                } else {
                    MediaUtils.animateThen(view, DonateClickRunnable(4, context, profileView))
                }
            }

            2 -> {
                if (view == null) {
                    profileView.listener?.let {
                        val activity = (it.d as MainActivity)
                        activity.showProfile()
                    }
                } else {
                    MediaUtils.animateThen(view, DonateClickRunnable(6, context, profileView))
                }
            }

            3 -> {

                if (view == null) {
                    profileView.listener?.let {
                        // Calls toggleRecording on the listener itself, not on MainActivity.
                        it.toggleRecording()
                    }
                } else {
                    MediaUtils.animateThen(view, DonateClickRunnable(3, context, profileView))
                }
            }

            // Indices 4 and 5 do the same thing on a null view, a requestAd with AD_VIEW_COUNTER;
            // they differ only in the runnable number used after the animation (5 and 7).
            4 -> {
                if (view == null) {
                    profileView.listener?.let {
                        (it.d as MainActivity).adsController.requestAd(
                            counter
                        )
                    }
                } else {
                    MediaUtils.animateThen(view, DonateClickRunnable(5, context, profileView))
                }
            }

            5 -> {
                if (view == null) {
                    profileView.listener?.let {
                        (it.d as MainActivity).adsController.requestAd(
                            counter
                        )
                    }
                } else {
                    MediaUtils.animateThen(view, DonateClickRunnable(7, context, profileView))
                }
            }

            6 -> {
                if (view == null) {
                    profileView.listener?.let {
                        // Same verified-or-purchase split as index 0, here with the 1 dollar key
                        // and product id.
                        if (AppConfig.getInstance().isVerified) {
                            MainActivity.incrementCounter(
                                (it.d as MainActivity),
                                "PREF_DONATE_1_DOLLAR_COUNT"
                            )
                        } else {
                            (it.d as MainActivity).billingManager.launchPurchaseFlow(
                                (it.d as MainActivity),
                                "donate_1_dollar"
                            )
                        }
                    }
                } else {
                    MediaUtils.animateThen(view, DonateClickRunnable(8, context, profileView))
                }
            }

            7 -> {
                if (view == null) {
                    profileView.listener?.let {
                        // Same split again, with the 5 dollar key and product id.
                        if (AppConfig.getInstance().isVerified) {
                            MainActivity.incrementCounter(
                                (it.d as MainActivity),
                                "PREF_DONATE_5_DOLLARS_COUNT"
                            )
                        } else {
                            (it.d as MainActivity).billingManager.launchPurchaseFlow(
                                (it.d as MainActivity),
                                "donate_5_dollars"
                            )
                        }
                    }
                } else {
                    MediaUtils.animateThen(view, DonateClickRunnable(2, context, profileView))
                }
            }

            else -> {
                // Fallback branch: the 10 dollar donation, reached by every index not matched
                // above.
                if (view == null) {
                    profileView.listener?.let {
                        if (AppConfig.getInstance().isVerified) {
                            MainActivity.incrementCounter(
                                (it.d as MainActivity),
                                "PREF_DONATE_10_DOLLARS_COUNT"
                            )
                        } else {
                            (it.d as MainActivity).billingManager.launchPurchaseFlow(
                                (it.d as MainActivity),
                                "donate_10_dollars"
                            )
                        }
                    }
                } else {
                    MediaUtils.animateThen(view, DonateClickRunnable(1, context, profileView))
                }
            }
        }
    }
}
