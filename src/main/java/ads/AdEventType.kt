/*
 * Plain enum without fields or methods; each constant is one reason a full-screen ad is awaited.
 */
package ads

/**
 * What a full-screen ad is asked for; NONE while no request waits. The first two wait for an
 * interstitial before a screen opens, the others for a rewarded ad and its reward.
 */
enum class AdEventType {
    NONE,
    OPEN_GALLERY,
    OPEN_SETTINGS,
    UNLOCK_ITEMS,
    ADD_GALLERY_SLOTS,
    AD_VIEW_COUNTER
}
