package app.editor.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.os.VibratorManager
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdEventType
import ads.BannerController
import helpers.Toasts
import clip.ClipContentLegacy
import app.executor.TaskExecutor
import app.media.MediaUtils
import app.premium.ProfileView
import app.premium.SettingsView
import albetra.core.App
import albetra.core.activity.MainActivity
import config.AppConfig
import serial.ListSerializer
import image.loader.GallerySaveTask
import io.github.japskiddin.colorpickerview.ColorPickerView
import toggle.ToggleBinding
import editor.EditorBinding
import java.lang.ref.WeakReference
import java.util.ArrayList
import androidx.core.content.ContextCompat

/**
 * Unified runnable for MainActivity with 18 different task types.
 */
class MainActivityTask(
    val activity: MainActivity,
    val type: Int,
) : Runnable {
    /**
     * Each type runs one step. Types 0 to 16 are listed; any other value restores the editor state
     * after an ad closes.
     */
    override fun run() {
        when (type) {
            0 -> {
                // Replace the saved images loader and load the stored list in the background
                val previousLoader = activity.savedImagesLoader
                // The old loader's listener and weak target are cleared before it is replaced, so
                // later results from it no longer reach this activity.
                if (previousLoader != null) {
                    previousLoader.listener = null
                    (previousLoader.target as WeakReference<*>).clear()
                }
                val loader = ToggleBinding(activity, App.backgroundExecutor, App.mainThreadExecutor)
                activity.savedImagesLoader = loader
                val savedImages = AppConfig.getInstance().preferences.getString("PREF_SAVED_IMAGES", null)
                // A missing or empty preference gives an empty list and is never passed to the
                // parser.
                val list = if (TextUtils.isEmpty(savedImages)) ArrayList<Any?>() else ListSerializer.parse(savedImages)
                // The listener and the stored list are set on the loader before the task is queued
                // on the loader's executor.
                loader.listener = ActivityCallbacks(activity, 3)
                (loader.content as ArrayList<Any?>).addAll(list)
                val task = GallerySaveTask(loader, 0)
                (loader.executor as TaskExecutor).execute(task)
            }

            1 -> {
                val binding = activity.layoutBinding
                // These steps run later than they were posted, so the binding may be gone or the
                // activity finishing; the step is skipped then.
                if (binding != null && !activity.isFinishing) {
                    if (MediaUtils.isNetworkConnected(activity)) {
                        activity.adWorkflowController.requestAd(AdEventType.ADD_GALLERY_SLOTS)
                    } else {
                        // With no network no ad is requested, so the waiting flag is cleared here.
                        activity.isWaitingForAd = false
                        Toasts.show(activity, 2131820683, 1)
                    }
                }
            }

            2 -> {
                // Types 2 and 13 are identical: the screen being left is recorded before switching
                // to screen 3.
                activity.previousScreen = activity.currentScreen
                activity.setCurrentScreen(3)
                activity.openPremiumScreen()
            }

            3 -> {
                // From API 29 the document launcher is used with no storage permission. Older
                // versions need WRITE_EXTERNAL_STORAGE; 0 is PERMISSION_GRANTED.
                if (Build.VERSION.SDK_INT >= 29) {
                    try {
                        activity.documentLauncher.launch(null)
                    } catch (e: ActivityNotFoundException) {
                        Toasts.show(activity, 2131820674, 0)
                    }
                } else if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    MediaUtils.openFilePicker(activity, activity.filePickerFlags)
                } else {
                    // The pending action is set to 0 before the permission request is launched.
                    activity.pendingPermissionAction = 0
                    activity.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
                }
            }

            4 -> {
                val binding = activity.layoutBinding
                if (binding != null && !activity.isFinishing) {
                    activity.itemAdapter.notifyDataSetChanged()
                    val fragment = activity.findScreen("SCREEN_PROFILE")
                    if (fragment is ProfileView) {
                        fragment.bindDonationCounts()
                    }
                    val saveBtn = ((binding.mainContent as EditorBinding).toolbar as ToggleBinding).target as AppCompatImageView
                    saveBtn.setImageResource(2131165504)
                }
            }

            5 -> {
                val binding = activity.layoutBinding
                if (binding != null && !activity.isFinishing) {
                    Toasts.show(activity, 2131820903, 1)
                }
            }

            6 -> {
                val binding = activity.layoutBinding
                if (binding != null && !activity.isFinishing) {
                    // Unlike type 4, this also updates the ad callbacks, drops the banner and
                    // refreshes the premium screen when it is current. It sets a different save
                    // button image.
                    activity.itemAdapter.notifyDataSetChanged()
                    val adWorkflowController = activity.adWorkflowController
                    (adWorkflowController.callbacks as ActivityCallbacks).update()
                    val bannerController = adWorkflowController.bannerController as BannerController?
                    if (bannerController != null) {
                        bannerController.destroy()
                        bannerController.hide()
                    }
                    val fragment = activity.findScreen("SCREEN_PROFILE")
                    if (fragment is ProfileView) {
                        fragment.bindDonationCounts()
                    }
                    if (activity.currentScreen == 3) {
                        activity.refreshPremiumScreen()
                    }
                    val saveBtn = ((binding.mainContent as EditorBinding).toolbar as ToggleBinding).target as AppCompatImageView
                    saveBtn.setImageResource(2131165505)
                }
            }

            7 -> {
                val binding = activity.layoutBinding
                if (binding != null && !activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // VibratorManager exists from API 31 (S); older versions get the Vibrator
                    // directly.
                    val vibratorService =
                        if (sdkInt >= Build.VERSION_CODES.S) {
                            activity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)
                                .let { vibratorManager ->
                                    vibratorManager as VibratorManager
                                    vibratorManager.defaultVibrator
                                }
                        } else {
                            @Suppress("DEPRECATION")
                            activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        }
                    if (vibratorService.hasVibrator()) {
                        // The effect-based vibrate call needs API 26 (O); older versions vibrate
                        // for a fixed 200 ms.
                        if (sdkInt >= Build.VERSION_CODES.O) {
                            vibratorService.vibrate(com.google.android.gms.ads.internal.util.a_2.o())
                        } else {
                            @Suppress("DEPRECATION") vibratorService.vibrate(200L)
                        }
                    }
                    val fragment = activity.findScreen("SCREEN_PROFILE")
                    if (fragment is ProfileView) {
                        fragment.showAdCounter(true)
                    }
                }
            }

            8 -> {
                // Apply the stored span count to the settings screen and the item list
                if (!activity.isFinishing) {
                    // Defaults to 4 columns when the preference was never set.
                    val spanCount = AppConfig.getInstance().preferences.getInt("PREF_SPAN_COUNT", 4)
                    val fragment = activity.findScreen("SCREEN_SETTINGS")
                    if (fragment is SettingsView) {
                        val currentSpanCount = AppConfig.getInstance().preferences.getInt("PREF_SPAN_COUNT", 4)
                        (fragment.binding.spanCountText as AppCompatTextView).setText(currentSpanCount.toString())
                    }
                    // Unlike the other types, a null binding throws here; only isFinishing is
                    // checked.
                    val lists = (activity.layoutBinding!!.mainContent as EditorBinding).lists as ClipContentLegacy
                    (lists.itemList as RecyclerView).setLayoutManager(GridLayoutManager(activity, spanCount))
                    activity.itemAdapter.notifyDataSetChanged()
                }
            }

            9 -> {
                val binding = activity.layoutBinding
                if (binding != null && !activity.isFinishing) {
                    // Reset color picker to white
                    val colorPicker = ((binding.mainContent as EditorBinding)
                        .colorPanel as ToggleBinding)
                        .content as ColorPickerView
                    // 0xFFFFFFFF is opaque white in ARGB; as an Int it is -1.
                    colorPicker.setInitialColor(0xFFFFFFFF.toInt())
                }
            }

            10 -> {
                val binding = activity.layoutBinding
                if (binding != null && !activity.isFinishing) {
                    // The preview is rendered before both adapters are set again on their lists.
                    activity.renderPreview()
                    // Update RecyclerView adapters
                    val lists = (binding.mainContent as EditorBinding)
                        .lists as ClipContentLegacy
                    (lists.galleryList as RecyclerView).setAdapter(activity.galleryAdapter)
                    (lists.itemList as RecyclerView).setAdapter(activity.itemAdapter)
                }
            }

            11 -> {
                val binding = activity.layoutBinding
                if (binding != null && !activity.isFinishing) {
                    // The waiting flag is cleared only after continueFlow has run.
                    activity.continueFlow()
                    activity.isWaitingForAd = false
                }
            }

            12 -> {
                // On API 23 the unlock request is retried after a short delay
                if (Build.VERSION.SDK_INT == 23) {
                    Handler(Looper.getMainLooper())
                        .postDelayed(MainActivityTask(activity, 16), 500L)
                } else {
                    if (MediaUtils.isNetworkConnected(activity)) {
                        activity.adWorkflowController.requestAd(AdEventType.UNLOCK_ITEMS)
                    } else {
                        Toasts.show(activity, 2131820675, 1)
                    }
                }
            }

            13 -> {
                activity.previousScreen = activity.currentScreen
                activity.setCurrentScreen(3)
                activity.openPremiumScreen()
            }

            14 -> {
                activity.hasVisitedStore = true
                MediaUtils.openAppInStore(activity)
            }

            15 -> {
                val binding = activity.layoutBinding
                if (binding != null && !activity.isFinishing) {
                    // With no billing manager, nothing happens.
                    val billing = activity.billingManager
                    billing?.launchPurchaseFlow(activity, "unlimited_one_time")
                }
            }

            16 -> {
                if (MediaUtils.isNetworkConnected(activity)) {
                    activity.adWorkflowController.requestAd(AdEventType.UNLOCK_ITEMS)
                } else {
                    Toasts.show(activity, 2131820675, 1)
                }
            }

            else -> {
                // Any type outside 0 to 16 lands here.
                activity.restoreEditorStateForAdClose()
            }
        }
    }
}
