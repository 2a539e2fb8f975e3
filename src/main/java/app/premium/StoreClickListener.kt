/*
 * Handles every store button from one listener class, switching on the code it was built with;
 * each press first finds the MainActivity through the screen's listener, then navigates, starts a
 * purchase flow or runs a MainActivityTask.
 */
package app.premium

import android.view.View
import app.editor.ui.MainActivityTask
import config.AppConfig

/**
 * The store's buttons by code: 0 back, 1 subscribe (the premium screen), 2 the lifetime purchase,
 * 3-7 the sticker packs 1-5, 8 the frames, 9 the filters, 10 recording, 11 rate the app. What is
 * owned is not bought again. Nothing happens without a listener.
 */
class StoreClickListener(private val screen: StoreScreen, private val code: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = screen.listener?.activity ?: return
        val config = AppConfig.getInstance()
        when (code) {
            0 -> {
                // The store is removed before the screen it was opened from is shown, and
                // storeFrom is cleared afterwards so a stale origin is not reused.
                activity.removeScreen("SCREEN_STORE")
                activity.showScreen(activity.storeFrom)
                activity.storeFrom = 0
            }
            1 -> {
                activity.premiumFrom = activity.currentScreen
                activity.showScreen(3)
            }
            2 -> MainActivityTask(activity, 15).run()
            in 3..7 -> {
                // Codes 3 to 7 map to product ids: code 3 gives editor_sticker_pack_1 and code 7
                // gives editor_sticker_pack_5.
                val pack = "editor_sticker_pack_" + (code - 2)
                // Ownership is read from AppConfig at press time, so a pack bought since the
                // screen opened is not offered again.
                if (!config.boughtStickerPacks.contains(pack)) activity.billingManager.launchPurchaseFlow(activity, pack)
            }
            8 -> if (!config.framesUnlocked) activity.billingManager.launchPurchaseFlow(activity, "avatar_frames")
            9 -> if (!config.filtersUnlocked) activity.billingManager.launchPurchaseFlow(activity, "editor_filters")
            10 -> activity.toggleRecording()
            else -> MainActivityTask(activity, 14).run()
        }
    }
}
