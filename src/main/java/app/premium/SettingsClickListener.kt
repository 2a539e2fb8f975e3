/*
 * Handles clicks on the settings screen, with the constructor's action code picking what one
 * listener instance does. Each branch reaches the MainActivity through owner.listener cast to
 * MainSettingsListener, and does its main work only when that listener is non-null. Branches
 * persist flags through AppConfig.putBoolean, toggle views on the settings binding, open a
 * span-count dialog, or switch screens. Codes 3 and 4 share the purchases-debug logic and codes 5
 * and 6 share the parts-debug logic; only 3 and 5 flip their checkbox first. Code 9 and every code
 * not listed toggle the sound preference.
 */
package app.premium

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView

import views.ViewLookup
import albetra.core.R
import screens.SettingsScreen as SettingsOwner
import config.AppConfig
import androidx.appcompat.app.AlertDialog
import app.editor.ui.MainActivityTask
import app.layout.size.SizeClickListener
import app.media.DialogActionClickListener
import app.settings.MainSettingsListener
import dialogs.Dialogs

import albetra.core.activity.MainActivity
import albetra.image_editor.widget.ImageEditorSettings

import screens.ProfileListener
import bindings.EditorBinding

/**
 * Each instance is bound to one action for its lifetime; any action other than 0 through 8 falls
 * to the sound toggle in the else branch.
 */
class SettingsClickListener(val owner: SettingsOwner, val action: Int) : View.OnClickListener {
    /**
     * The clicked view is ignored; every branch works only from owner and action, and returns
     * right after its work.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // A null listener turns the click into a no-op; a non-null listener that is not a
                // MainSettingsListener throws ClassCastException at the cast.
                val listener = owner.listener
                if (listener != null) {
                    val handler = listener as MainSettingsListener
                    val activity = handler.activity as MainActivity
                    // The settings screen is removed before screen 0 is shown, so it is not left
                    // in place behind the new screen.
                    activity.removeScreen("SCREEN_SETTINGS")
                    activity.showScreen(0)
                }
                return
            }

            1 -> {
                val listener = owner.listener
                if (listener != null) {
                    val handler = listener as MainSettingsListener
                    (handler.activity as MainActivity).toggleRecording()
                }
                return
            }

            2 -> {
                val listener = owner.listener
                if (listener != null) {
                    val handler = listener as MainSettingsListener
                    val activity = handler.activity as MainActivity
                    // the debug panels are shown or hidden after five taps
                    if (++activity.settingsTitleTaps >= 5) {
                        // The panels come from handler.owner's binding, which need not be the same
                        // object as this listener's owner.
                        val binding = (handler.owner as SettingsOwner).binding
                        // Only togglePanel's visibility is read, and both panels are then set to
                        // the opposite of it, so they always end up with the same visibility.
                        val visibility = (binding.togglePanel as LinearLayout).visibility
                        val headerPanel: View = binding.headerPanel as LinearLayout
                        val togglePanel: View = binding.togglePanel as LinearLayout

                        if (visibility == View.VISIBLE) {
                            togglePanel.visibility = View.GONE
                            headerPanel.visibility = View.GONE
                        } else {
                            togglePanel.visibility = View.VISIBLE
                            headerPanel.visibility = View.VISIBLE
                        }
                        // Resetting the counter means every fifth tap toggles: taps one to four
                        // change nothing, tap five toggles, and tap ten toggles back.
                        activity.settingsTitleTaps = 0
                    }
                }
                return
            }

            3 -> {
                val binding = owner.binding
                val purchasesCheck = binding.purchasesCheck as AppCompatCheckBox
                // The checkbox is flipped even when listener is null, so the box can change while
                // the preference does not.
                purchasesCheck.isChecked = !purchasesCheck.isChecked
                val listener = owner.listener
                if (listener != null) {
                    val checked = (binding.purchasesCheck as AppCompatCheckBox).isChecked
                    val handler = listener as MainSettingsListener
                    val config = AppConfig.getInstance()
                    config.debugPurchases = checked
                    config.putBoolean("PREF_DEBUG_PURCHASES", checked)
                    // Turning purchase debugging off also clears the saved purchases, clears the
                    // premium flag in memory and in preferences, and runs MainActivityTask with
                    // code 4 on the UI thread; turning it on only stores the flag.
                    if (!checked) {
                        val activity = handler.activity as MainActivity
                        val purchasesConfig = AppConfig.getInstance()
                        purchasesConfig.purchases.clear()
                        purchasesConfig.savePurchases()
                        val premiumConfig = AppConfig.getInstance()
                        premiumConfig.isPremium = false
                        premiumConfig.putBoolean("PREF_PREMIUM_ACTIVE", false)
                        activity.runOnUiThread(MainActivityTask(activity, 4))
                    }
                }
                return
            }

            4 -> {
                // Same work as action 3, but the checkbox state is read as it already is, without
                // flipping it first.
                val listener = owner.listener
                if (listener != null) {
                    val checked = (owner.binding.purchasesCheck as AppCompatCheckBox).isChecked
                    val handler = listener as MainSettingsListener
                    val config = AppConfig.getInstance()
                    config.debugPurchases = checked
                    config.putBoolean("PREF_DEBUG_PURCHASES", checked)
                    if (!checked) {
                        val activity = handler.activity as MainActivity
                        val purchasesConfig = AppConfig.getInstance()
                        purchasesConfig.purchases.clear()
                        purchasesConfig.savePurchases()
                        val premiumConfig = AppConfig.getInstance()
                        premiumConfig.isPremium = false
                        premiumConfig.putBoolean("PREF_PREMIUM_ACTIVE", false)
                        activity.runOnUiThread(MainActivityTask(activity, 4))
                    }
                }
                return
            }

            5 -> {
                val binding = owner.binding
                val partsCheck = binding.partsCheck as AppCompatCheckBox
                // The checkbox is flipped before the listener check, so it can change even when
                // the flag is not saved.
                partsCheck.isChecked = !partsCheck.isChecked
                val listener = owner.listener
                if (listener != null) {
                    val checked = (binding.partsCheck as AppCompatCheckBox).isChecked
                    val handler = listener as MainSettingsListener
                    val config = AppConfig.getInstance()
                    config.isDebug = checked
                    config.putBoolean("PREF_DEBUG_PARTS", checked)
                    val activity = handler.activity as MainActivity
                    // The items list is redrawn and the editor view's debug mode is set to match;
                    // activity.binding!! throws if the activity has no binding.
                    activity.itemsAdapter.notifyDataSetChanged()
                    ((activity.binding!!.third as EditorBinding).e as ImageEditorSettings).setDebug(checked)
                }
                return
            }

            6 -> {
                val listener = owner.listener
                if (listener != null) {
                    // Same as action 5, reading the checkbox without flipping it.
                    val checked = (owner.binding.partsCheck as AppCompatCheckBox).isChecked
                    val handler = listener as MainSettingsListener
                    val config = AppConfig.getInstance()
                    config.isDebug = checked
                    config.putBoolean("PREF_DEBUG_PARTS", checked)
                    val activity = handler.activity as MainActivity
                    activity.itemsAdapter.notifyDataSetChanged()
                    ((activity.binding!!.third as EditorBinding).e as ImageEditorSettings).setDebug(checked)
                }
                return
            }

            7 -> {
                val listener = owner.listener
                if (listener != null) {
                    val handler = listener as MainSettingsListener
                    val activity = handler.activity as MainActivity
                    // The task is built before the finishing check and is passed only to the
                    // SizeClickListener on boxValue.
                    val task = MainActivityTask(activity, 8)

                    // Nothing happens for an activity that is finishing.
                    if (!activity.isFinishing) {
                        val dialogView = LayoutInflater.from(activity).inflate(
                                R.layout.dialog_setting_spans, null, false
                        )

                        // id reported when a required view is missing
                        var missingId = R.id.boxValue
                        val boxValue = ViewLookup.findChildViewById(R.id.boxValue, dialogView) as LinearLayout?
                        if (boxValue != null) {
                            missingId = R.id.inputValue
                            val inputValue = ViewLookup.findChildViewById(R.id.inputValue, dialogView) as AppCompatEditText?
                            if (inputValue != null) {
                                missingId = R.id.sizeUp
                                val sizeUp = ViewLookup.findChildViewById(R.id.sizeUp, dialogView) as AppCompatImageView?
                                if (sizeUp != null) {
                                    val root = dialogView as FrameLayout
                                    val dialogBinding = ProfileListener(root, boxValue, inputValue, sizeUp)
                                    val builder = AlertDialog.Builder(activity)
                                    builder.setView(root)
                                    val dialog = Dialogs.create(activity, builder)
                                    // The field shows the stored PREF_SPAN_COUNT, or 4 when none
                                    // is stored.
                                    inputValue.setText(AppConfig.getInstance().preferences.getInt("PREF_SPAN_COUNT", 4).toString())
                                    sizeUp.setOnClickListener(DialogActionClickListener(dialog, 5))
                                    boxValue.setOnClickListener(SizeClickListener(
                                            activity, dialogBinding, dialog, task, 2
                                    ))
                                    // Returning here skips the throw below, which is reached only
                                    // when one of the three views was not found.
                                    return
                                }
                            }
                        }

                        // getResourceName turns the integer id into its resource name for the
                        // message.
                        throw NullPointerException("Missing required view with ID: ".plus(dialogView.resources.getResourceName(missingId)))
                    }
                }
                return
            }

            8 -> {
                val listener = owner.listener
                if (listener != null) {
                    val activity = (listener as MainSettingsListener).activity as MainActivity
                    // The screen shown before the switch is saved in profileFrom, then screen 4 is
                    // shown.
                    activity.profileFrom = activity.currentScreen
                    activity.showScreen(4)
                }
                return
            }

            9 -> {
                val listener = owner.listener
                if (listener != null) {
                    val handler = listener as MainSettingsListener
                    // The stored value defaults to true, so on the first toggle with nothing
                    // stored, false is saved and the icon is shown unselected.
                    val playSounds = !AppConfig.getInstance().preferences.getBoolean("PREF_PLAY_SOUNDS", true)
                    AppConfig.getInstance().putBoolean("PREF_PLAY_SOUNDS", playSounds)
                    ((handler.owner as SettingsOwner).binding.soundIcon as AppCompatImageView).isSelected = playSounds
                }
                return
            }

            else -> {
                val listener = owner.listener
                if (listener != null) {
                    val handler = listener as MainSettingsListener
                    // Identical to action 9.
                    val playSounds = !AppConfig.getInstance().preferences.getBoolean("PREF_PLAY_SOUNDS", true)
                    AppConfig.getInstance().putBoolean("PREF_PLAY_SOUNDS", playSounds)
                    ((handler.owner as SettingsOwner).binding.soundIcon as AppCompatImageView).isSelected = playSounds
                }
                return
            }

        }
    }

}
