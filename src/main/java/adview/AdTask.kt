/*
 * A Runnable to post as a timeout; running it calls the owner's matching retry method with false.
 */
package adview

import helpers.AdsController

/**
 * The wait for a full-screen ad ran out (kind 0 the interstitial, any other the rewarded ad): the
 * request ends without the ad.
 */
class AdTask(private val owner: AdsController, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) owner.retryInterstitial(false) else owner.retryRewarded(false)
    }
}
