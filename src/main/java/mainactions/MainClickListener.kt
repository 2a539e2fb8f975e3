/*
 * One listener class serves the main screen's buttons, and each instance is built with its
 * button's kind. It requires activity.binding to be set, since the first line asserts it non-null
 * and throws otherwise. A button opening a screen that has its own back path first stores the
 * current screen in the matching origin field, so MainBackCallback can return there.
 */
package mainactions

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import ads.AdEventType
import albetra.core.activity.MainActivity
import bindings.ViewGroupBinding
import config.AppConfig
import layouts.ViewSetBinding
import mainlayout.MainLayoutBinding

/**
 * The main screen's buttons by kind: 0 and 4 the recording buttons, 1 the gallery, 2 the store,
 * 3 saving the avatar, 5 the first tab, which opens and closes the other five, 6 resetting the
 * avatar, 7 an image background from the device, 8 the settings, 9 closing the colour panel,
 * 10 a photo background, 11 premium, 12 the profile.
 */
class MainClickListener(@JvmField val activity: MainActivity, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val main = activity.binding!!.fourth as MainLayoutBinding
        when (kind) {
            0, 4 -> activity.toggleRecording()
            // Without premium, an interstitial comes first; the ad workflow opens the screen after it.
            1 -> if (AppConfig.getInstance().isPremium) activity.showScreen(2) else activity.adsController.requestAd(AdEventType.OPEN_GALLERY)
            2 -> {
                activity.storeFrom = activity.currentScreen
                activity.showScreen(6)
            }
            3 -> activity.saveToGallery()
            5 -> {
                val tabs = main.tabPanel as ViewGroupBinding
                val others = arrayOf(tabs.second, tabs.third, tabs.fourth, tabs.fifth, tabs.sixth)
                // The first of the five tabs stands for all of them. If it is visible, all five
                // fade out, and otherwise all five fade in, so the five are expected to stay in
                // step.
                val open = (tabs.second as AppCompatImageView).visibility == View.VISIBLE
                for (tab in others) {
                    if (open) activity.hideAnimated(tab as View) else activity.showAnimated(tab as View)
                }
            }
            6 -> {
                // The avatar is redrawn only after the parts are reset, so the render shows the
                // cleared parts.
                activity.resetParts()
                activity.renderAvatar()
            }
            7 -> activity.pickImage()
            8 -> if (AppConfig.getInstance().isPremium) activity.showScreen(1) else activity.adsController.requestAd(AdEventType.OPEN_SETTINGS)
            9 -> activity.hideAnimated((main.colorPicker as ViewSetBinding).first as LinearLayout)
            10 -> activity.takePhoto()
            11 -> {
                activity.premiumFrom = activity.currentScreen
                activity.showScreen(3)
            }
            else -> {
                activity.profileFrom = activity.currentScreen
                activity.showScreen(4)
            }
        }
    }
}
