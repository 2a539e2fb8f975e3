/*
 * Runs one UI action on MainActivity, chosen by the type code passed in at construction. Types 2,
 * 13 and any code without its own branch all do the same thing. Many branches first check that
 * activity.binding is non-null and the activity is not finishing, so a task that runs after
 * teardown does nothing. The branches work with the activity's ads controller, item adapter,
 * profile and settings screens, stored preferences and permission launchers. Type 12 can queue a
 * type 16 task of this class on the main looper.
 */
package app.editor.ui

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.os.VibratorManager
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdEventType
import ads.BannerController
import helpers.Toasts
import holders.CompositeHolder
import app.executor.TaskExecutor
import app.media.MediaUtils
import screens.ProfileScreen
import screens.SettingsScreen
import albetra.core.App
import albetra.core.activity.MainActivity
import config.AppConfig
import serial.SavedAvatarsParser
import image.loader.GallerySaveTask
import io.github.japskiddin.colorpickerview.ColorPickerView
import layouts.ViewSetBinding
import mainlayout.MainLayoutBinding
import android.os.VibrationEffect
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
     * Each call runs exactly one branch, and the instance keeps no state beyond activity and type,
     * so one task can be posted more than once.
     */
    override fun run() {
        when (type) {
            0 -> {
                // Replace the saved images loader and load the stored list in the background
                val previousLoader = activity.pendingHolder
                // Before the new loader replaces it, the old one has its fifth slot nulled and its
                // WeakReference cleared. A ResultDispatchTask of type 4 that still holds the old
                // loader then sees fifth as null and skips the config write.
                if (previousLoader != null) {
                    previousLoader.fifth = null
                    (previousLoader.first as WeakReference<*>).clear()
                }
                val loader = ViewSetBinding(activity, App.backgroundExecutor, App.mainThreadExecutor)
                activity.pendingHolder = loader
                // When the preference is missing or empty, the loader starts from an empty list
                // instead of calling the parser.
                val savedImages = AppConfig.getInstance().preferences.getString("PREF_SAVED_IMAGES", null)
                val list = if (TextUtils.isEmpty(savedImages)) ArrayList<Any?>() else SavedAvatarsParser.parse(savedImages)
                // The callbacks are attached and the list is filled before GallerySaveTask type 0
                // is handed to the executor in the loader's second slot, so the task starts with
                // both already in place.
                loader.fifth = GalleryCallbacks(activity, 3)
                (loader.fourth as ArrayList<Any?>).addAll(list)
                val task = GallerySaveTask(loader, 0)
                (loader.second as TaskExecutor).execute(task)
            }

            1 -> {
                val binding = activity.binding
                // If there is no network, no ad is requested; adsShown is reset and a long toast
                // is shown instead.
                if (binding != null && !activity.isFinishing) {
                    if (MediaUtils.isNetworkConnected(activity)) {
                        activity.adsController.requestAd(AdEventType.ADD_GALLERY_SLOTS)
                    } else {
                        activity.adsShown = false
                        Toasts.show(activity, 2131820683, Toast.LENGTH_LONG)
                    }
                }
            }

            2 -> {
                // The current screen is saved in premiumFrom before screen 3 opens, so the screen
                // shown earlier can be looked up from it. Type 13, the else branch and
                // ScreenRefreshTask do the same two steps.
                activity.premiumFrom = activity.currentScreen
                activity.showScreen(3)
            }

            3 -> {
                // From API 29 the document launcher is used with no storage permission. Older
                // versions need WRITE_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // ActivityNotFoundException from the launcher is caught and becomes a short
                    // toast rather than a crash.
                    try {
                        activity.permissionsLauncher.launch(null)
                    } catch (e: ActivityNotFoundException) {
                        Toasts.show(activity, 2131820674, Toast.LENGTH_SHORT)
                    }
                } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    activity.permissionsLauncher.launch(null)
                } else {
                    // pendingPermissionAction is set to 0 before the permission request, so that
                    // value is already set when the request result comes back.
                    activity.pendingPermissionAction = 0
                    activity.permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }

            4 -> {
                val binding = activity.binding
                if (binding != null && !activity.isFinishing) {
                    // Types 4 and 6 share these steps: rebind the items, refresh the profile
                    // donation counts and set the toolbar save icon. The two types use different
                    // icon resources.
                    activity.itemsAdapter.notifyDataSetChanged()
                    val fragment = activity.findScreen("SCREEN_PROFILE")
                    if (fragment is ProfileScreen) {
                        fragment.bindDonationCounts()
                    }
                    val saveBtn = ((binding.fourth as MainLayoutBinding).toolbar as ViewSetBinding).first as AppCompatImageView
                    saveBtn.setImageResource(2131165504)
                }
            }

            5 -> {
                val binding = activity.binding
                if (binding != null && !activity.isFinishing) {
                    Toasts.show(activity, 2131820903, Toast.LENGTH_LONG)
                }
            }

            6 -> {
                val binding = activity.binding
                if (binding != null && !activity.isFinishing) {
                    activity.itemsAdapter.notifyDataSetChanged()
                    // Beyond type 4, this path calls update on the ads controller's callbacks,
                    // destroys and hides any banner, and closes the premium screen if it is the
                    // current one (screen 3).
                    val adWorkflowController = activity.adsController
                    (adWorkflowController.controller as GalleryCallbacks).update()
                    // The banner may be null, and then the destroy and hide calls are skipped.
                    val bannerController = adWorkflowController.banner as BannerController?
                    if (bannerController != null) {
                        bannerController.destroy()
                        bannerController.hide()
                    }
                    val fragment = activity.findScreen("SCREEN_PROFILE")
                    if (fragment is ProfileScreen) {
                        fragment.bindDonationCounts()
                    }
                    if (activity.currentScreen == 3) {
                        activity.closePremium()
                    }
                    val saveBtn = ((binding.fourth as MainLayoutBinding).toolbar as ViewSetBinding).first as AppCompatImageView
                    saveBtn.setImageResource(2131165505)
                }
            }

            7 -> {
                val binding = activity.binding
                if (binding != null && !activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // From API 31 the default vibrator comes from VibratorManager. Older versions
                    // fetch the deprecated VIBRATOR_SERVICE directly.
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
                    // The 200 ms pulse runs only on hardware that has a vibrator. From API 26 it
                    // uses a one-shot effect at default amplitude. The profile ad counter below is
                    // shown either way.
                    if (vibratorService.hasVibrator()) {
                        if (sdkInt >= Build.VERSION_CODES.O) {
                            vibratorService.vibrate(VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE))
                        } else {
                            @Suppress("DEPRECATION") vibratorService.vibrate(200L)
                        }
                    }
                    val fragment = activity.findScreen("SCREEN_PROFILE")
                    if (fragment is ProfileScreen) {
                        fragment.showAdCounter(true)
                    }
                }
            }

            8 -> {
                // Apply the stored span count to the settings screen and the item list
                if (!activity.isFinishing) {
                    // The span count defaults to 4 when the preference has never been stored.
                    val spanCount = AppConfig.getInstance().preferences.getInt("PREF_SPAN_COUNT", 4)
                    val fragment = activity.findScreen("SCREEN_SETTINGS")
                    if (fragment is SettingsScreen) {
                        val currentSpanCount = AppConfig.getInstance().preferences.getInt("PREF_SPAN_COUNT", 4)
                        (fragment.binding.spanCountText as AppCompatTextView).setText(currentSpanCount.toString())
                    }
                    // Unlike most branches, this one does not check binding for null; it
                    // dereferences it with !!.
                    val lists = (activity.binding!!.fourth as MainLayoutBinding).itemsList as CompositeHolder
                    (lists.third as RecyclerView).setLayoutManager(GridLayoutManager(activity, spanCount))
                    activity.itemsAdapter.notifyDataSetChanged()
                }
            }

            9 -> {
                val binding = activity.binding
                if (binding != null && !activity.isFinishing) {
                    // Reset color picker to white
                    val colorPicker = ((binding.fourth as MainLayoutBinding)
                        .colorPicker as ViewSetBinding)
                        .fourth as ColorPickerView
                    // 0xFFFFFFFF is a Long literal in Kotlin (4294967295). toInt() turns it into
                    // -1, which has the same 32 bits as opaque white in ARGB.
                    colorPicker.setInitialColor(0xFFFFFFFF.toInt())
                }
            }

            10 -> {
                val binding = activity.binding
                if (binding != null && !activity.isFinishing) {
                    // The avatar is rendered first. After that the categories and items adapters
                    // are attached to the second and third RecyclerViews of the items list.
                    activity.renderAvatar()
                    // Update RecyclerView adapters
                    val lists = (binding.fourth as MainLayoutBinding)
                        .itemsList as CompositeHolder
                    (lists.second as RecyclerView).setAdapter(activity.categoriesAdapter)
                    (lists.third as RecyclerView).setAdapter(activity.itemsAdapter)
                }
            }

            11 -> {
                val binding = activity.binding
                if (binding != null && !activity.isFinishing) {
                    activity.saveToGallery()
                    // adsShown is reset only after saveToGallery has been called.
                    activity.adsShown = false
                }
            }

            12 -> {
                // On API 23 the unlock request is retried after a short delay
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    Handler(Looper.getMainLooper())
                        .postDelayed(MainActivityTask(activity, 16), 500L)
                } else {
                    if (MediaUtils.isNetworkConnected(activity)) {
                        activity.adsController.requestAd(AdEventType.UNLOCK_ITEMS)
                    } else {
                        Toasts.show(activity, 2131820675, Toast.LENGTH_LONG)
                    }
                }
            }

            13 -> {
                activity.premiumFrom = activity.currentScreen
                activity.showScreen(3)
            }

            14 -> {
                // returnedFromRating is set before the store is opened, so it is already true
                // while the store is in the foreground.
                activity.returnedFromRating = true
                MediaUtils.openAppInStore(activity)
            }

            15 -> {
                val binding = activity.binding
                if (binding != null && !activity.isFinishing) {
                    val billing = activity.billingManager
                    // With no billingManager the call is skipped and nothing happens. Otherwise
                    // the purchase flow starts for the product id "unlimited_one_time".
                    billing?.launchPurchaseFlow(activity, "unlimited_one_time")
                }
            }

            16 -> {
                // This is the same network-gated unlock request as type 12 on versions other than
                // API 23.
                if (MediaUtils.isNetworkConnected(activity)) {
                    activity.adsController.requestAd(AdEventType.UNLOCK_ITEMS)
                } else {
                    Toasts.show(activity, 2131820675, Toast.LENGTH_LONG)
                }
            }

            else -> {
                activity.premiumFrom = activity.currentScreen
                activity.showScreen(3)
            }
        }
    }
}
