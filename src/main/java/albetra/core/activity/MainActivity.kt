/*
 * Runs the avatar maker's single activity: a main view where a category strip and an item grid
 * choose image parts, an image editor, and overlay screens that are attached to and removed from
 * one FrameLayout container by tag. The `parts` list is the avatar's state; updatePart and
 * setPartColor change it, save it through AppConfig and then redraw it with renderAvatar, while
 * saveImage and saveToGallery hand it, or the editor bitmap, to an ImageSaver on a background
 * executor. The integer currentScreen picks what is shown (0 main, 1 settings, 2 gallery, 3
 * premium, 4 profile, 5 crop, 6 store, 7 editor); showScreen switches it, and the fields ending in
 * From remember where to return. onCreate must run first: it binds the views, builds the adapters,
 * screen recorder, billing manager and ads controller, and then restores from the saved bundle or
 * the launch intent; onDestroy detaches them in turn and clears binding last.
 */
package albetra.core.activity

import app.avatar.gallery.ImageAdapter
import adview.AdTask
import ads.BannerController
import android.Manifest
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.MediaPlayer
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import albetra.core.R
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import albetra.core.App
import albetra.core.model.ImageItem
import albetra.core.model.ImagePart
import albetra.image_editor.filters.model.FilterType
import albetra.image_editor.model.StickerPack
import albetra.image_editor.nativelib.FiltersNative
import albetra.image_editor.widget.CropSelector
import albetra.image_editor.widget.FilterSettings
import albetra.image_editor.widget.ImageEditorSettings
import albetra.image_editor.widget.filter_picker.FilterPicker
import albetra.image_editor.widget.frames_picker.FramesPicker
import albetra.image_editor.widget.image_editor.ImageEditor
import albetra.image_editor.widget.image_editor.ImageViewTouch
import albetra.image_editor.widget.sticker_picker.StickerPicker
import albetra.utils.cropper.CropImageOptions
import billing.BillingManager
import app.client.BillingClientOptions
import bindings.ViewGroupBinding
import androidx.appcompat.app.AlertDialog
import cache.BitmapCache
import screens.ProfileListener
import bindings.EditorBinding
import android.os.FileUtils
import dialogs.Dialogs
import app.holder.TaggedHolder
import editor.listeners.FilterSelectionHandler
import app.sticker.ImageEditorTask
import app.engine.GLFilter
import helpers.AdsController
import helpers.Toasts
import holders.CompositeHolder
import io.github.japskiddin.colorpickerview.ColorPickerView
import io.github.japskiddin.colorpickerview.sliders.BrightnessSlideBar
import io.github.japskiddin.screenrecorder.ScreenRecorderReceiver
import io.github.japskiddin.screenrecorder.ScreenRecorder
import io.github.japskiddin.screenrecorder.ScreenRecorderService
import layouts.ViewSetBinding
import mainactions.EmptyAction
import mainactions.FadeAnimationListener
import mainactions.ItemActionTask
import mainactions.MainBackCallback
import app.editor.ui.GalleryCallbacks
import mainactions.MainClickListener
import mainactions.MainColorListener
import app.editor.ui.EditorCallbacks
import mainactions.MainResultCallback
import app.editor.ui.MainActivityTask
import app.editor.ui.PricesViewModel
import mainactions.TouchEffectTask
import mainlayout.MainLayoutBinding
import app.settings.MainSettingsListener
import app.shared.CompositeAdapter
import modetasks.ModeTask
import config.AppConfig
import app.billing.BillingProducts
import image.loader.BitmapLoadRequest
import image.loader.ImageSaveTask
import saver.ImageSaver
import app.premium.CropImageUri
import app.premium.CropScreen
import app.premium.GalleryScreen
import app.premium.PremiumScreenView
import screens.ProfileScreen
import app.premium.Screen
import screens.SettingsScreen
import app.premium.StoreScreen
import app.filters.FilterRegistry
import stateio.StateJson
import app.executor.TaskExecutor
import ui.BundleReader
import ui.CropView
import app.media.DialogActionClickListener
import app.media.DialogRunnableClickListener
import app.media.DismissRunnableClickListener
import app.media.MediaDismissListener
import app.media.MediaUtils
import uihelpers.UiUtils
import app.display.DisplayUtils
import views.ViewLookup
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.TreeMap

open class MainActivity : AppCompatActivity() {
    /**
     * Root view binding built in onCreate. Its slots are first the root ConstraintLayout, second
     * the bottom bar, third the editor binding, fourth the main layout binding, fifth the loading
     * holder and sixth the FrameLayout that hosts the overlay screens. onDestroy sets it to null,
     * so any binding!! that runs after that throws a NullPointerException.
     */
    @JvmField
    var binding: ViewGroupBinding? = null
    /**
     * Absolute path of the file the camera is asked to write. takePhoto stores it before launching
     * the capture, so the path is still known when the result arrives after the launch call has
     * returned.
     */
    @JvmField
    var pendingPath: String? = null
    /**
     * Created in onCreate. Its client is built in onResume when missing and released in onDestroy.
     */
    lateinit var billingManager: BillingManager
    /**
     * Created in onCreate with one eighth of the app's memory class as its size; onDestroy evicts
     * every entry. Both item adapters share this one cache.
     */
    lateinit var bitmapCache: BitmapCache
    /**
     * Created in onCreate with adsCallback as its listener; its banner is paused, resumed and
     * destroyed alongside the activity's own lifecycle.
     */
    lateinit var adsController: AdsController
    /**
     * Created in onCreate around the application context. Its third slot holds recorderListener
     * while the activity lives and is cleared in onDestroy, while the recording service itself is
     * not stopped there.
     */
    lateinit var screenRecorder: ScreenRecorder
    /**
     * The save job that may still report back. cancelSave and onDestroy detach it, and both save
     * paths call cancelSave before creating a new one, so at most one saver has a listener at a
     * time.
     */
    @JvmField
    var imageSaver: ImageSaver? = null
    /**
     * onDestroy clears this holder's fifth slot and the WeakReference in its first slot before
     * dropping it.
     */
    @JvmField
    var pendingHolder: ViewSetBinding? = null
    /**
     * Shows one preview per entry of App.categories; its result callback uses code 2.
     */
    lateinit var categoriesAdapter: ImageAdapter
    /**
     * Shows the selected category's items behind the menu entries that refreshItemMenu puts first;
     * its result callback uses code 1.
     */
    lateinit var itemsAdapter: ImageAdapter
    /**
     * Obtained from ViewModelProvider in onCreate, so the same instance outlives a configuration
     * change of this activity.
     */
    lateinit var viewModel: PricesViewModel
    /**
     * Time of the last ACTION_DOWN in milliseconds; dispatchTouchEvent compares the matching
     * ACTION_UP against it to tell taps from longer presses.
     */
    @JvmField
    var touchDownTime: Long = 0L
    /**
     * Index into App.categories of the open category. It is saved as EXTRA_CATEGORY_LIST_POS, and
     * setPartColor maps it onto an index in parts.
     */
    @JvmField
    var categoryPosition = 0
    @JvmField
    var lastCategory = 0
    /**
     * Screen index that showScreen keeps: 0 main, 1 settings, 2 gallery, 3 premium, 4 profile, 5
     * crop, 6 store, 7 editor. Only 0 and 7 have a base view of their own; the others are overlays
     * attached to the sixth binding slot.
     */
    @JvmField
    var currentScreen = 0
    /**
     * Screen to return to when the premium overlay closes; closePremium shows it and resets it to
     * 0, the main screen.
     */
    @JvmField
    var premiumFrom = 0
    @JvmField
    var profileFrom = 0
    @JvmField
    var storeFrom = 0
    /**
     * Screen to return to when the editor closes; closeEditor shows it and then resets it to 0.
     */
    @JvmField
    var editorFrom = 0
    /**
     * Set by startCrop to the screen that was current before the crop overlay opened, and kept
     * across recreation as EXTRA_CROP_FROM.
     */
    @JvmField
    var cropFrom = 0
    /** Taps on the settings screen's title; the fifth opens its debug panel. */
    @JvmField
    var settingsTitleTaps = 0
    @JvmField
    var selectedSlot = -1
    /** The action that waits for the storage permission (0: MainActivityTask 3). */
    @JvmField
    var pendingPermissionAction = -1
    @JvmField
    var adsShown = false
    /**
     * When onResume finds this set, it clears PREF_LOCKED_ITEM_RATING, unlocks the displayed items
     * and resets the flag, so the unlock happens once per return.
     */
    @JvmField
    var returnedFromRating = false
    /**
     * Written to and read from the instance state with interstitialOpenSettings, so both survive
     * the activity being recreated.
     */
    @JvmField
    var interstitialOpenGallery = false
    @JvmField
    var interstitialOpenSettings = false
    /**
     * Set by requestMoreSlots; after addGallerySlots adds slots, a true value posts
     * MainActivityTask 11 100 ms later.
     */
    @JvmField
    var continueAfterSlots = false
    /**
     * Avatar layers. A part file numbered n lives at index n - 1, so "4.2.png" belongs in
     * parts[3]. The list is written with AppConfig.saveState after each change and read back by
     * restoreParts.
     */
    @JvmField
    val parts = ArrayList<ImagePart>()
    @JvmField
    var sharedImagePath: String? = null
    /**
     * The render in flight. cancelRender detaches it and renderAvatar replaces it, so a new render
     * always cancels the old one first.
     */
    @JvmField
    var renderer: BitmapLoadRequest? = null
    @JvmField
    var previewRenderer: BitmapLoadRequest? = null
    /**
     * Added to onBackPressedDispatcher in onCreate.
     */
    @JvmField
    val backCallback = MainBackCallback(this)
    /**
     * Every launcher is registered in a field initializer, which runs during construction, before
     * the activity is started; registerForActivityResult must be called by then. Each one routes
     * its result to MainResultCallback with its own code, here 3 for the screen capture consent
     * that requestScreenCapture asks for.
     */
    @JvmField
    val screenCaptureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainResultCallback(this, 3))
    /**
     * Asked from toggleRecording on API 33 and above when POST_NOTIFICATIONS is not yet granted;
     * the answer arrives under code 4.
     */
    @JvmField
    val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), MainResultCallback(this, 4))
    /**
     * Both OpenDocumentTree launchers let the user pick a directory; they differ only in their
     * codes, 5 and 6.
     */
    @JvmField
    val permissionsLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocumentTree(), MainResultCallback(this, 5))
    @JvmField
    val extraPermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocumentTree(), MainResultCallback(this, 6))
    @JvmField
    val openDocumentLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument(), MainResultCallback(this, 7))
    /**
     * Shares code 7 with openDocumentLauncher, so the fallback picker in pickImage delivers into
     * the same handler as the first choice.
     */
    @JvmField
    val getContentLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent(), MainResultCallback(this, 7))
    /**
     * TakePicture writes into the Uri passed at launch and reports a Boolean, which is why the
     * target path is kept in pendingPath.
     */
    @JvmField
    val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture(), MainResultCallback(this, 8))
    /**
     * Single-permission request whose answer arrives under code 0; pendingPermissionAction records
     * what waits for it.
     */
    @JvmField
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), MainResultCallback(this, 0))
    /**
     * Listener handed to AdsController in onCreate. Its update method runs once in onCreate for
     * users without premium and again in onDestroy through the controller.
     */
    @JvmField
    val adsCallback: GalleryCallbacks = GalleryCallbacks(this, 2)
    /**
     * Assigned to the recorder's third slot in onCreate and removed in onDestroy, so recorder
     * events stop reaching a destroyed activity.
     */
    @JvmField
    val recorderListener: EditorCallbacks = EditorCallbacks(this, 3)

    companion object {
        // Same value as the main screen's index in currentScreen.
        @JvmField
        val SCREEN_MAIN = 0

        // Handles the picked image: a null Uri, when nothing was chosen, shows a toast, while a
        // picked image goes to a square crop.
        @JvmStatic
        fun onImagePicked(activity: MainActivity, uri: Uri?) {
            if (uri == null) {
                Toasts.show(activity, 2131820679, Toast.LENGTH_LONG)
            } else {
                // The 1 by 1 crop is written to cacheDir/cropped_image with the ratio panel
                // hidden; updatePart places the name "cropped_image" into parts[0].
                activity.startCrop(uri, 1, 1, Uri.fromFile(File(activity.cacheDir, "cropped_image")), false)
            }
        }

        // The spinner's endless rotation is cleared as well.
        @JvmStatic
        fun hideLoading(activity: MainActivity) {
            ((activity.binding!!.fifth as CompositeHolder).first as ConstraintLayout).visibility = View.GONE
            ((activity.binding!!.fifth as CompositeHolder).third as AppCompatImageView).clearAnimation()
        }

        // Adds one to the integer preference under key, treating a missing value as 0, so the
        // first call stores 1. A profile screen that is attached then refreshes its donation
        // counts.
        @JvmStatic
        fun incrementCounter(activity: MainActivity, key: String) {
            val count = AppConfig.getInstance().preferences.getInt(key, 0) + 1
            // AppConfig.putInt takes the value first and the key second.
            AppConfig.getInstance().putInt(count, key)
            // The refresh happens only when the profile overlay is attached and really is a
            // ProfileScreen; otherwise only the stored count changes.
            val screen = activity.findScreen("SCREEN_PROFILE")
            if (screen is ProfileScreen) {
                screen.bindDonationCounts()
            }
        }

        @JvmStatic
        fun showItemActionsDialog(activity: MainActivity, position: Int) {
            // The third button runs the action with index 0 and the second button the one with
            // index 1. The first button runs MainActivityTask 17.
            val firstAction = ItemActionTask(activity, position, 0)
            val secondAction = ItemActionTask(activity, position, 1)
            val dialogTask = MainActivityTask(activity, 17)
            // Nothing is shown while the activity is finishing; the action objects built above
            // then go unused.
            if (!activity.isFinishing) {
                val view = LayoutInflater.from(activity).inflate(2131492935, null, false)
                // missingId is moved to each view's id before that view is looked up, so the
                // exception at the end names the first lookup that failed.
                var missingId = 2131296409
                val firstButton = ViewLookup.findChildViewById(2131296409, view) as LinearLayout?
                if (firstButton != null) {
                    missingId = 2131296414
                    val secondButton = ViewLookup.findChildViewById(2131296414, view) as LinearLayout?
                    if (secondButton != null) {
                        missingId = 2131296415
                        val thirdButton = ViewLookup.findChildViewById(2131296415, view) as LinearLayout?
                        if (thirdButton != null) {
                            missingId = 2131296707
                            val closeButton = ViewLookup.findChildViewById(2131296707, view) as AppCompatImageView?
                            if (closeButton != null) {
                                val layout = view as FrameLayout
                                val builder = AlertDialog.Builder(activity)
                                builder.setView(layout)
                                // All four listeners share this one dialog instance, and each of
                                // them is handed it.
                                val dialog = Dialogs.create(activity, builder)
                                // The close button gets only the dialog and mode 9, with no task
                                // to run.
                                closeButton.setOnClickListener(DialogActionClickListener(dialog, 9))
                                firstButton.setOnClickListener(DialogRunnableClickListener(dialog, dialogTask, 28))
                                thirdButton.setOnClickListener(DismissRunnableClickListener(dialog, firstAction, 1))
                                secondButton.setOnClickListener(DismissRunnableClickListener(dialog, secondAction, 0))
                                return
                            }
                        }
                    }
                }
                // Only reached when one of the four lookups returned null; the exception names
                // that view's resource.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }

        // Shows the loading overlay and spins its spinner. The spinner's old animation is cleared
        // first, so repeated calls restart one rotation instead of stacking several.
        @JvmStatic
        fun showLoading(activity: MainActivity) {
            ((activity.binding!!.fifth as CompositeHolder).first as ConstraintLayout).visibility = View.VISIBLE
            ((activity.binding!!.fifth as CompositeHolder).third as AppCompatImageView).clearAnimation()
            // Pivots at 0.5 and 0.5 of its own size turn the spinner around its own
            // center.
            val animation: Animation = RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            animation.interpolator = LinearInterpolator()
            animation.duration = 1000L
            // The spinner makes one full turn
            // per 1000 ms until hideLoading clears it.
            animation.repeatMode = Animation.RESTART
            animation.repeatCount = Animation.INFINITE
            ((activity.binding!!.fifth as CompositeHolder).third as AppCompatImageView).startAnimation(animation)
        }
    }

    fun activatePremium() {
        // Premium is written to both the in-memory flag and PREF_PREMIUM_ACTIVE. MainActivityTask 5 runs
        // only on the first activation and MainActivityTask 6 on every call, both on the UI thread.
        if (!AppConfig.getInstance().isPremium) {
            val preferences = AppConfig.getInstance()
            preferences.isPremium = true
            preferences.putBoolean("PREF_PREMIUM_ACTIVE", true)
            runOnUiThread(MainActivityTask(this, 5))
        }
        runOnUiThread(MainActivityTask(this, 6))
    }

    /**
     * Premium users get two more slots at once; everyone else sees a dialog whose buttons run
     * MainActivityTask 1 or 2.
     */
    fun requestMoreSlots(continueAfter: Boolean) {
        // Stored before either branch, so addGallerySlots sees it whether it runs here or later
        // from a dialog task.
        continueAfterSlots = continueAfter
        if (AppConfig.getInstance().isPremium) {
            addGallerySlots()
        } else {
            val firstTask = MainActivityTask(this, 1)
            val secondTask = MainActivityTask(this, 2)
            // When the activity is finishing, no dialog is shown and no slots are added.
            if (!isFinishing) {
                val view = LayoutInflater.from(this).inflate(2131492925, null, false)
                var missingId = 2131296407
                val firstButton = ViewLookup.findChildViewById(2131296407, view) as LinearLayout?
                if (firstButton != null) {
                    missingId = 2131296416
                    val secondButton = ViewLookup.findChildViewById(2131296416, view) as FrameLayout?
                    if (secondButton != null) {
                        missingId = 2131296707
                        val closeButton = ViewLookup.findChildViewById(2131296707, view) as AppCompatImageView?
                        if (closeButton != null) {
                            val layout = view as FrameLayout
                            val builder = AlertDialog.Builder(this)
                            builder.setView(layout)
                            val dialog = Dialogs.create(this, builder)
                            closeButton.setOnClickListener(DialogActionClickListener(dialog, 0))
                            // The FrameLayout button runs MainActivityTask 1 and the LinearLayout button
                            // runs MainActivityTask 2. The close button only dismisses.
                            secondButton.setOnClickListener(DialogRunnableClickListener(dialog, firstTask, 0))
                            firstButton.setOnClickListener(DialogRunnableClickListener(dialog, secondTask, 1))
                            return
                        }
                    }
                }
                // Reached only when a lookup failed; it names the view whose id missingId last
                // held.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    /**
     * Detaches the render in flight: it is marked cancelled, loses its listener and its queued
     * paths, and the field is cleared. With no render running it returns at once.
     */
    fun cancelRender() {
        val current = renderer
        if (current == null) {
            return
        }
        // The cancelled flag comes before the listener is cleared and the list emptied, so a
        // worker that checks it stops before reporting.
        current.cancelled = true
        current.listener = null
        current.paths.clear()
        renderer = null
    }

    /**
     * Detaches a running save: its listener is removed and its weak context reference cleared, so
     * a result that arrives later has nowhere to go. The save task itself is not stopped here.
     */
    fun cancelSave() {
        val saver = imageSaver
        if (saver != null) {
            saver.listener = null
            (saver.contextRef as WeakReference<*>).clear()
            imageSaver = null
        }
    }

    /**
     * Colors the part that belongs to the open category, plus the part its file name links to,
     * then saves and redraws the avatar. With no parts it does nothing.
     */
    fun setPartColor(color: Int) {
        val list = parts
        // An empty list means no parts are loaded yet; without this check the later index lookups
        // would fail anyway.
        if (list.isEmpty()) {
            return
        }
        // shift the category position past the indices that have no part of their own
        var index = categoryPosition
        val skipped = App.skippedIndices
        // The loop only runs when the position reaches the first skipped index. Example: with
        // skippedIndices [2, 5] and categoryPosition 4, index becomes 5 at value 2, and since 5 >=
        // 5 it becomes 6, so parts[6] is colored. With categoryPosition 1 the index stays 1.
        if (!skipped.isEmpty() && index >= (skipped[0] as Int)) {
            // Each comparison uses the index already raised by earlier values, so one skip can
            // carry the index past a later skipped value.
            for (value in skipped as ArrayList<Int>) {
                if (index >= value) {
                    index++
                }
            }
        }
        try {
            // A part without an image name is left alone and nothing is saved.
            val part = list[index] as ImagePart?
            if (part == null || part.imageName == null) {
                return
            }
            part.setColor(color)
            // A name with an underscore links a second part. Example: "3_7.1.png" gives "7.1.png"
            // after the underscore and 7 before its dot, so parts[6] gets the same color.
            if (part.imageName.contains("_")) {
                // Any failure here, such as an index out of range or a number that does not parse,
                // ends up in the catch below and returns without saving or redrawing.
                val linked = part.imageName.substring(part.imageName.indexOf("_") + 1)
                list[Integer.parseInt(linked.substring(0, linked.indexOf("."))) - 1].setColor(color)
            }
        } catch (e: Exception) {
            return
        }
        // Saving comes before renderAvatar, so the stored state matches what is drawn.
        AppConfig.getInstance().saveState(list)
        renderAvatar()
    }

    /**
     * Pushes the editor's sticker packs and the filter and frame unlock flags into the store
     * screen's view model. Nothing changes unless a StoreScreen is attached; showScreen(6) calls
     * this right after attaching one.
     */
    fun updateStoreState() {
        // Both flags come from AppConfig instances obtained through the pickers' contexts; the
        // picker views themselves are only used as a source of context.
        val filtersUnlocked = AppConfig.getInstance(
            (((binding!!.third as EditorBinding).e as ImageEditorSettings).binding.filterPicker as FilterPicker).context
        ).filtersUnlocked
        val framesUnlocked = AppConfig.getInstance(
            (((binding!!.third as EditorBinding).e as ImageEditorSettings).binding.framesPicker as FramesPicker).context
        ).framesUnlocked
        // The flags are read before the store is looked up, so they are read even when no store is
        // attached.
        val screen = findScreen("SCREEN_STORE")
        if (screen is StoreScreen) {
            val stickerPacks: List<StickerPack> = ((binding!!.third as EditorBinding).e as ImageEditorSettings).stickerPacks
            val state = screen.viewModel
            state.stickerPacks.value = stickerPacks
            state.filtersUnlocked.value = filtersUnlocked
            state.framesUnlocked.value = framesUnlocked
        }
    }

    /**
     * Turns the recording UI off. The record button's selected flag is cleared here and read back
     * by every screen that is built later, so new overlays start in the same state.
     */
    fun onRecordingStopped() {
        (((binding!!.fourth as MainLayoutBinding).toolbar as ViewSetBinding).fifth as AppCompatImageView).setImageResource(2131165511)
        (((binding!!.fourth as MainLayoutBinding).toolbar as ViewSetBinding).fifth as AppCompatImageView).clearAnimation()
        (((binding!!.fourth as MainLayoutBinding).toolbar as ViewSetBinding).fifth as AppCompatImageView).isSelected = false
        // The editor binding's image view is hidden through MediaUtils.
        MediaUtils.hideView((binding!!.third as EditorBinding).d as AppCompatImageView)
        // Each overlay is told separately; findScreen returns null for any overlay that is not
        // attached, and that one is skipped.
        val settingsScreen = findScreen("SCREEN_SETTINGS")
        if (settingsScreen != null) {
            settingsScreen.showRecordingOff()
        }
        val profileScreen = findScreen("SCREEN_PROFILE")
        if (profileScreen != null) {
            profileScreen.showRecordingOff()
        }
        val storeScreen = findScreen("SCREEN_STORE")
        if (storeScreen != null) {
            storeScreen.showRecordingOff()
        }
        val cropScreen = findScreen("SCREEN_CROP")
        if (cropScreen != null) {
            cropScreen.showRecordingOff()
        }
        val galleryScreen = findScreen("SCREEN_GALLERY")
        if (galleryScreen != null) {
            galleryScreen.showRecordingOff()
        }
    }

    /**
     * Turns the recording UI on; mirrors onRecordingStopped and sets the record button's selected
     * flag that later screens read.
     */
    fun onRecordingStarted() {
        // The record button and the editor binding's image view run this one AlphaAnimation, so
        // both blink in step.
        val animation: AlphaAnimation = MediaUtils.createBlinkAnimation()
        (((binding!!.fourth as MainLayoutBinding).toolbar as ViewSetBinding).fifth as AppCompatImageView).setImageResource(2131165554)
        (((binding!!.fourth as MainLayoutBinding).toolbar as ViewSetBinding).fifth as AppCompatImageView).startAnimation(animation)
        (((binding!!.fourth as MainLayoutBinding).toolbar as ViewSetBinding).fifth as AppCompatImageView).isSelected = true
        MediaUtils.showView((binding!!.third as EditorBinding).d as AppCompatImageView, animation)
        val settingsScreen = findScreen("SCREEN_SETTINGS")
        if (settingsScreen != null) {
            settingsScreen.showRecordingOn()
        }
        val profileScreen = findScreen("SCREEN_PROFILE")
        if (profileScreen != null) {
            profileScreen.showRecordingOn()
        }
        val storeScreen = findScreen("SCREEN_STORE")
        if (storeScreen != null) {
            storeScreen.showRecordingOn()
        }
        val cropScreen = findScreen("SCREEN_CROP")
        if (cropScreen != null) {
            cropScreen.showRecordingOn()
        }
        val galleryScreen = findScreen("SCREEN_GALLERY")
        if (galleryScreen != null) {
            galleryScreen.showRecordingOn()
        }
    }

    /**
     * Rebuilds the item grid for the open category with menu entries in front. Example: category 0
     * with items [a, b] becomes [delete, color, image background, a, b]; any other category with
     * [a, b] becomes [delete, color, a, b].
     */
    fun refreshItemMenu() {
        val list = ArrayList((App.categories[categoryPosition] as ImageItem).items)
        // The list is a copy, so inserting the menu entries leaves the category's own item list
        // unchanged.
        list.add(0, "delete")
        list.add(1, "color")
        // Only the first category gets the image background entry.
        if (categoryPosition == 0) {
            list.add(2, "image background")
        }

        // Removal is announced for the old size and insertion for the new size, and the selection
        // is reset to -1 in between, so the RecyclerView never sees a size change without a
        // notification.
        itemsAdapter.apply {
            notifyItemRangeRemoved(0, items.size)
            selectedPosition = -1
            items.clear()
            items.addAll(list)
            notifyItemRangeInserted(0, items.size)
        }
    }

    /**
     * Looks up an overlay by its tag in the screen container. It returns null when no view has
     * that tag; a tagged view that is not a Screen makes the cast throw ClassCastException.
     */
    fun findScreen(tag: String): Screen? {
        return (binding!!.sixth as FrameLayout).findViewWithTag<View>(tag) as Screen?
    }

    /**
     * Rebuilds the default parts from every category's items and saves them. Each item ending in
     * ".1.png" becomes a part; one with an underscore also adds the part named after it, so
     * "2_5.1.png" adds "2_5.1.png" and "5.1.png".
     */
    fun resetParts() {
        val list = parts
        list.clear()
        val iterator = App.categories.iterator()
        while (iterator.hasNext()) {
            for (name in (iterator.next() as ImageItem).items) {
                if (name.endsWith(".1.png")) {
                    list.add(ImagePart(name))
                    // The linked name starts after the first underscore; a name without one adds
                    // only itself.
                    if (name.contains("_")) {
                        val linked = name.substring(name.indexOf("_") + 1)
                        list.add(ImagePart(linked))
                    }
                }
            }
        }
        // The list is sorted and its colors cleared through UiUtils before it is saved as the new
        // state.
        UiUtils.sortParts(list)
        UiUtils.clearPartColors(list)
        AppConfig.getInstance().saveState(list)
    }

    /**
     * Replaces any gallery overlay with a new one, so at most one is attached, and matches its
     * recording indicator to the record button's selected flag.
     */
    fun showGallery() {
        removeScreen("SCREEN_GALLERY")
        val screen = GalleryScreen(this)
        screen.attach(binding!!.sixth as FrameLayout)
        screen.setListener(EditorCallbacks(this, 0))
        // The record button's selected flag stands for recording state here; onRecordingStarted
        // and onRecordingStopped keep it in sync.
        if ((((binding!!.fourth as MainLayoutBinding).toolbar as ViewSetBinding).fifth as AppCompatImageView).isSelected) {
            screen.showRecordingOn()
        } else {
            screen.showRecordingOff()
        }
    }

    /**
     * Replaces any premium overlay with a new one whose events go to EditorCallbacks 6; it has no
     * recording indicator to set.
     */
    fun showPremium() {
        removeScreen("SCREEN_PREMIUM")
        val screen = PremiumScreenView(this)
        screen.attach(binding!!.sixth as FrameLayout)
        screen.setListener(EditorCallbacks(this, 6))
    }

    /**
     * Replaces any profile overlay with a new one wired to a ProfileListener for that screen, and
     * matches its recording indicator to the record button.
     */
    fun showProfile() {
        removeScreen("SCREEN_PROFILE")
        val screen = ProfileScreen(this)
        screen.attach(binding!!.sixth as FrameLayout)
        screen.setListener(ProfileListener(this, screen))
        if ((((binding!!.fourth as MainLayoutBinding).toolbar as ViewSetBinding).fifth as AppCompatImageView).isSelected) {
            screen.showRecordingOn()
        } else {
            screen.showRecordingOff()
        }
    }

    /**
     * Clears the editor's pickers and state before switching back to the screen the editor was
     * opened from, then resets editorFrom to 0 for the next opening.
     */
    fun closeEditor() {
        resetEditor()
        showScreen(editorFrom)
        editorFrom = 0
    }

    /**
     * Shows the screen the premium overlay was opened from and resets premiumFrom to 0.
     */
    fun closePremium() {
        removeScreen("SCREEN_PREMIUM")
        showScreen(premiumFrom)
        premiumFrom = 0
        // When returning to the profile, showProfile runs once more after showScreen; it removes
        // the profile attached by showScreen and attaches a fresh one.
        if (currentScreen == 4) {
            showProfile()
        }
    }

    // saves into the first empty gallery slot, or asks for more slots when none is left
    fun saveToGallery() {
        // The TreeMap copy orders slots by ascending key, so the lowest empty slot is taken.
        // Example: {1: "a.png", 2: "", 3: ""} saves into slot 2; {1: "a.png"} has no empty slot
        // and asks for more.
        val map = TreeMap<Int, String>(AppConfig.getInstance().savedImages)
        if (map.isEmpty()) {
            requestMoreSlots(true)
        } else {
            val screen = currentScreen
            // Only the main screen (0) and the editor (7) save; any other screen with a non-empty
            // map does nothing.
            if (screen == 0) {
                val iterator = map.entries.iterator()
                var key: Int
                do {
                    if (!iterator.hasNext()) {
                        requestMoreSlots(true)
                        return
                    }
                    // The key is taken before its value is checked, so when the loop ends key
                    // holds the first empty slot.
                    val entry = iterator.next()
                    key = entry.key
                } while (!TextUtils.isEmpty(entry.value))
                saveImage(key)
                return
            }
            // The editor path finds its slot the same way as the main screen path above.
            if (screen == 7) {
                val iterator = map.entries.iterator()
                var key: Int
                do {
                    if (!iterator.hasNext()) {
                        requestMoreSlots(true)
                        return
                    }
                    val entry = iterator.next()
                    key = entry.key
                } while (!TextUtils.isEmpty(entry.value))
                val imageKey: Int = key
                // The editor path saves the current editor bitmap rather than the avatar parts. It
                // reports through EditorCallbacks 5, while saveImage uses GalleryCallbacks 5.
                val mainBitmap = ((binding!!.third as EditorBinding).f as ImageEditor).mainBitmap
                // Any earlier save is detached before the new saver replaces it.
                cancelSave()
                val saver = ImageSaver(this, App.backgroundExecutor, App.mainThreadExecutor)
                imageSaver = saver
                val listener = EditorCallbacks(this, 5)
                saver.imageKey = imageKey
                saver.bitmap = mainBitmap
                saver.listener = listener
                val task = ImageSaveTask(saver, 1)
                (saver.executor as TaskExecutor).execute(task)
            }
        }
    }

    /**
     * Stops a running recording or starts a new one. Stopping sends stopService to the context
     * kept in the recorder and updates the UI right away; starting first needs the capture
     * consent.
     */
    fun toggleRecording() {
        if (screenRecorder.isActive()) {
            val recorder = screenRecorder
            // The recorder's second slot holds the application context assigned in onCreate, which
            // outlives this activity.
            val context = recorder.second as Context
            context.stopService(Intent(context, ScreenRecorderService::class.java))
            onRecordingStopped()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33, notifications need POST_NOTIFICATIONS before capture is requested.
            // Without the permission, the request goes to
            // notificationPermissionLauncher instead.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                requestScreenCapture()
            } else {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            requestScreenCapture()
        }
    }

    /**
     * Asks the camera app to write a photo into a new file. No file means a toast and no launch;
     * no camera app means ActivityNotFoundException and another toast.
     */
    fun takePhoto() {
        try {
            val file = DisplayUtils.createPhotoFile(this)
            if (file == null) {
                Toast.makeText(applicationContext, 2131820689, Toast.LENGTH_SHORT).show()
                return
            }
            // The path is kept before launching because TakePicture returns only a Boolean.
            pendingPath = file.absolutePath
            // A content Uri from FileProvider is given to the camera app instead of a file Uri,
            // which Android rejects for other apps from API 24 on.
            val uriForFile = FileProvider.getUriForFile(
                this,
                "albetra.cats_warriors.avatarsmaker.provider", file
            )
            takePictureLauncher.launch(uriForFile)
        } catch (e: ActivityNotFoundException) {
            Toasts.show(this, 2131820674, Toast.LENGTH_SHORT)
        }
    }

    /**
     * Tries the document picker first and falls back to GetContent; both report under code 7. With
     * neither available a toast is shown.
     */
    fun pickImage() {
        try {
            openDocumentLauncher.launch(arrayOf("image/*"))
        } catch (e: ActivityNotFoundException) {
            try {
                getContentLauncher.launch("image/*")
            } catch (e2: ActivityNotFoundException) {
                Toasts.show(this, 2131820674, Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Opens the crop overlay for uri with a fixed aspect ratio. outputUri is set only when given;
     * wallpaperMode decides whether the ratio panel starts shown.
     */
    fun startCrop(uri: Uri, aspectX: Int, aspectY: Int, outputUri: Uri?, wallpaperMode: Boolean) {
        // Both maximum sides take the screen width in portrait and the
        // screen height otherwise, so the limit is square. Example: with a screen width of 1080 in
        // portrait, the crop is capped at 1080 by 1080.
        val orientation = resources.configuration.orientation
        val options = CropImageOptions()
        options.aspectRatioX = aspectX
        options.aspectRatioY = aspectY
        options.fixAspectRatio = true
        if (outputUri != null) {
            options.outputUri = outputUri
        }
        options.maxCropResultWidth = if (orientation == Configuration.ORIENTATION_PORTRAIT) DisplayUtils.screenWidth() else DisplayUtils.screenHeight()
        options.maxCropResultHeight = if (orientation == Configuration.ORIENTATION_PORTRAIT) DisplayUtils.screenWidth() else DisplayUtils.screenHeight()
        // Recorded before showScreen changes currentScreen, so this holds the screen the crop was
        // opened from.
        cropFrom = currentScreen
        showScreen(5)
        val screen = findScreen("SCREEN_CROP")
        // Without an attached CropScreen the options are built but nothing is loaded.
        if (screen is CropScreen) {
            val state = screen.viewModel
            // Both view model values are reset before the new request is set on them.
            state.cropImage.value = null
            state.ratioPanelShown.value = false
            val currentState = screen.viewModel
            val request = CropImageUri(uri, options)
            // cropWallpaper passes true for wallpaperMode and onImagePicked passes false.
            currentState.cropImage.value = request
            currentState.ratioPanelShown.value = wallpaperMode
        }
    }

    /**
     * Launches the system consent screen for screen capture; the answer arrives through
     * screenCaptureLauncher under code 3.
     */
    fun requestScreenCapture() {
        // From API 23 the projection manager comes from ContextCompat. Older releases look up
        // "media_projection" directly. Either way, the intent asks the user to allow screen
        // capture.
        val intent = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ContextCompat.getSystemService(applicationContext, MediaProjectionManager::class.java) as MediaProjectionManager
        else applicationContext.getSystemService("media_projection") as MediaProjectionManager)
            .createScreenCaptureIntent()
        screenCaptureLauncher.launch(intent)
    }

    /**
     * Example: a press at 1000 ms and a release at 1150 ms is a tap (150 < 200) and gets the
     * effect; a release at 1250 ms does not. The event always reaches super, so the effect never
     * takes a touch away from the views below.
     */
    final override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // A release within 200 ms of the press counts
        // as a tap and gets a 70 dp effect view at its position.
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchDownTime = System.currentTimeMillis()
        } else if (event.action == MotionEvent.ACTION_UP && System.currentTimeMillis() - touchDownTime < 200L) {
            // Coordinates are relative to this window, which the effect view shares through the
            // screen container.
            val x = event.x.toInt()
            val y = event.y.toInt()
            try {
                // A new view is added for each tap; TouchEffectTask receives the view along with
                // the tap position.
                val view = ImageView(this)
                // Added invisible and moved by a posted task, which runs after this event has been
                // handled.
                view.visibility = View.INVISIBLE
                view.id = View.generateViewId()
                view.layoutParams = FrameLayout.LayoutParams(DisplayUtils.dpToPx(70), DisplayUtils.dpToPx(70))
                view.setBackgroundResource(2131165323)
                (binding!!.sixth as FrameLayout).addView(view)
                view.post(TouchEffectTask(this, view, x, y))
            } catch (e: OutOfMemoryError) {
                // the tap effect is skipped when memory is low
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Copies the named file to cacheDir/wallpaper.png and opens a 16 by 9 crop on the copy with
     * the ratio panel shown. Each failure, whether creating the target, a missing source or an
     * IOException during the copy, shows the same toast and returns.
     */
    fun cropWallpaper(name: String) {
        // The target file is reused between calls; FileOutputStream below truncates it before
        // writing.
        val file = File(cacheDir, "wallpaper.png")
        if (!file.exists()) {
            // createNewFile returning false while the file did not exist counts as failure.
            try {
                if (!file.createNewFile()) {
                    Toast.makeText(applicationContext, 2131820687, Toast.LENGTH_LONG).show()
                    return
                }
            } catch (e: IOException) {
                Toasts.show(this, 2131820687, Toast.LENGTH_LONG)
                return
            }
        }
        // The source location comes from DisplayUtils.resolveFile; a missing source stops before
        // anything is copied.
        val source = DisplayUtils.resolveFile(this, name)
        if (!source.exists()) {
            Toasts.show(this, 2131820687, Toast.LENGTH_LONG)
            return
        }
        val sourcePath = source.absolutePath
        val targetPath = file.absolutePath
        // Both streams sit in use blocks, so they are closed whether the copy finishes or throws.
        try {
            FileInputStream(sourcePath).use { input ->
                FileOutputStream(targetPath).use { output ->
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        // Before API 29 the copy runs through a 1024-byte buffer until read
                        // returns -1 at end of stream.
                        val buffer = ByteArray(1024)
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) {
                                break
                            }
                            output.write(buffer, 0, read)
                        }
                    } else {
                        // android.os.FileUtils.copy exists only from API 29, which is why the
                        // version check picks it.
                        FileUtils.copy(input, output)
                    }
                }
            }
        } catch (e: IOException) {
            Toasts.show(this, 2131820687, Toast.LENGTH_LONG)
            return
        }
        // No output Uri is given here, unlike onImagePicked.
        startCrop(Uri.fromFile(file), 16, 9, null, true)
    }

    /**
     * Removes the view carrying tag from the screen container, if there is one; both branches
     * remove it the same way.
     */
    fun removeScreen(tag: String) {
        val view = (binding!!.sixth as FrameLayout).findViewWithTag<View>(tag)
        if (view == null) {
            return
        }
        if (view is Screen) {
            val parent: ViewGroup = binding!!.sixth as FrameLayout
            parent.removeView(view)
        } else {
            (binding!!.sixth as FrameLayout).removeView(view)
        }
    }

    /**
     * Returns the editor and its settings panel to an empty state: the editor resets, the filter
     * picker goes back to position 0 and hides, the sticker picker loses its paths and selection,
     * the frames picker and filter settings are hidden, and the crop selector drops its selected
     * view.
     */
    fun resetEditor() {
        ((binding!!.third as EditorBinding).f as ImageEditor).resetEditor()
        val settings = (binding!!.third as EditorBinding).e as ImageEditorSettings
        val filterPicker = settings.binding.filterPicker as FilterPicker
        // Position 0 is also what onCreate restores when the saved filter index is missing.
        filterPicker.adapter.setSelectedPosition(0)
        filterPicker.hide()
        val stickerPicker = settings.binding.stickerPicker as StickerPicker
        stickerPicker.updateSelectionState(false)
        val stickerAdapter = stickerPicker.packAdapter
        val stickerItems = stickerAdapter.paths
        // Removal is announced for the current size before the list is cleared, so the adapter and
        // its data stay in step.
        stickerAdapter.notifyItemRangeRemoved(0, stickerItems.size)
        stickerItems.clear()
        stickerPicker.visibility = View.GONE
        stickerPicker.selectedProductId = null
        (settings.binding.framesPicker as FramesPicker).hide()
        val filterSettings = settings.binding.filterSettings as FilterSettings
        filterSettings.visibility = View.GONE
        (filterSettings.binding.rows as LinearLayout).removeAllViews()
        val cropSelector = settings.binding.cropSelector as CropSelector
        cropSelector.visibility = View.GONE
        // The selected view is deselected before the reference is dropped, so it is not left
        // showing as selected.
        val selectedView = cropSelector.selectedView
        if (selectedView != null) {
            selectedView.isSelected = false
        }
        cropSelector.selectedView = null
    }

    /**
     * Adds two empty slots after the highest key and mirrors them in an attached gallery. Example:
     * keys 1 to 6 gain 7 and 8, both mapped to "".
     */
    fun addGallerySlots() {
        val preferences = AppConfig.getInstance()
        val images = preferences.savedImages
        // Slots are initialised first when the map is empty.
        if (images.isEmpty()) {
            preferences.initSavedImages()
        }
        // lastKey gives the highest key, so new slots always extend the range.
        val lastKey = images.lastKey() as Int
        images.put(lastKey + 1, "")
        images.put(lastKey + 2, "")
        preferences.save()
        val screen = findScreen("SCREEN_GALLERY")
        // The gallery list ends with a null entry; it is removed, two "" entries are added, and a
        // null is appended again. Example: 7 entries (6 slots and the null) become 9 (8 slots and
        // the null).
        if (screen is GalleryScreen) {
            val adapter = screen.adapter
            val list = adapter.items
            list.removeAt(list.size - 1)
            adapter.notifyItemRemoved(list.size)
            for (i in 0 until 2) {
                list.add("")
                adapter.notifyItemInserted(list.size - 1)
            }
            list.add(null)
            adapter.notifyItemInserted(list.size - 1)
        }
        // The task is posted 100 ms later on the main looper rather than run here.
        if (continueAfterSlots) {
            Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(this, 11), 100L)
        }
    }

    /**
     * Shows an unlocked dialog with an animation, and a sound when PREF_PLAY_SOUNDS is true or
     * missing, then marks every real item in the grid as bought. The marking runs even while
     * finishing, when no dialog is shown.
     */
    fun unlockDisplayedItems() {
        // Read once, so the dialog check and the unlocking below use the same value.
        val finishing = isFinishing
        run dialog@{
            if (!finishing) {
                val inflater = LayoutInflater.from(this)
                var player: MediaPlayer? = null
                // missingId tracks the failing lookup in the same way as the other dialogs in this
                // activity.
                val view = inflater.inflate(2131492928, null, false)
                var missingId = 2131296704
                val imageView = ViewLookup.findChildViewById(2131296704, view) as ImageView?
                if (imageView != null) {
                    missingId = 2131296707
                    val closeButton = ViewLookup.findChildViewById(2131296707, view) as AppCompatImageView?
                    if (closeButton != null) {
                        val layout = view as FrameLayout
                        val dialogViews = CompositeAdapter(layout, 20, imageView)
                        val builder = AlertDialog.Builder(this)
                        builder.setView(layout)
                        imageView.setImageDrawable(ResourcesCompat.getDrawable(resources, 2131165550, theme))
                        val dialog = Dialogs.create(this, builder)
                        // The player stays null when sounds are off, so neither start nor the
                        // dismiss listener gets a player to use.
                        if (AppConfig.getInstance().preferences.getBoolean("PREF_PLAY_SOUNDS", true)) {
                            player = MediaPlayer.create(this, 2131755008)
                        }
                        // The animation starts on the image view right after the sound starts.
                        val animation = AnimationUtils.loadAnimation(this, R.anim.unlocked)
                        if (player != null) {
                            player.start()
                        }
                        imageView.startAnimation(animation)
                        // The dismiss listener gets both the dialog's view holder and the player.
                        dialog.setOnDismissListener(MediaDismissListener(dialogViews, player))
                        closeButton.setOnClickListener(DialogActionClickListener(dialog, 2))
                        return@dialog
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
        // The menu entries are dropped and duplicates are kept out, so only real item names are
        // stored as bought.
        val list = ArrayList<String>()
        for (item in itemsAdapter.items as ArrayList<String>) {
            if (item != "color" && item != "image background" && item != "delete" && !list.contains(item)) {
                list.add(item)
            }
        }
        // Every row is then notified with the "BOUGHT_ITEM" payload, so the adapter can rebind
        // just that state and not the whole row.
        AppConfig.getInstance().addBoughtItems(list)
        val adapter = itemsAdapter
        val size = adapter.items.size
        for (position in 0 until size) {
            adapter.notifyItemChanged(position, "BOUGHT_ITEM")
        }
    }

    /**
     * Saves the avatar parts into gallery slot key on the background executor.
     */
    fun saveImage(key: Int) {
        cancelSave()
        // An earlier save is detached first. This path saves the avatar parts and reports through
        // GalleryCallbacks 5.
        val saver = ImageSaver(this, App.backgroundExecutor, App.mainThreadExecutor)
        imageSaver = saver
        // saver.parts receives every element of this list; the parts themselves are shared, not
        // copied.
        val list = parts
        val callback = GalleryCallbacks(this, 5)
        saver.imageKey = key
        saver.listener = callback
        (saver.parts as ArrayList<ImagePart>).addAll(list)
        val task = ImageSaveTask(saver, 0)
        (saver.executor as TaskExecutor).execute(task)
    }

    /**
     * Loads the parts saved under PREF_SAVED_STATE. A missing or empty string, or a parse that
     * yields no parts, falls back to resetParts.
     */
    fun restoreParts() {
        val list = parts
        list.clear()
        val saved = AppConfig.getInstance().preferences.getString("PREF_SAVED_STATE", null)
        // TextUtils.isEmpty treats null and "" alike, so parsing only runs on text that has
        // content.
        list.addAll(if (TextUtils.isEmpty(saved)) ArrayList<ImagePart>() else StateJson.parseParts(saved))
        if (list.isEmpty()) {
            resetParts()
        }
    }

    /**
     * Starts a new render of the parts at screen size and orientation after cancelling the current
     * one; the result arrives through EditorCallbacks 2.
     */
    fun renderAvatar() {
        cancelRender()
        val created = BitmapLoadRequest(App.backgroundExecutor, App.mainThreadExecutor, EditorCallbacks(this, 2))
        renderer = created
        // The request receives the live parts list itself.
        created.start(this, parts, DisplayUtils.screenWidth(), DisplayUtils.screenHeight(), resources.configuration.orientation)
    }

    /**
     * The view becomes INVISIBLE at once and the fade-out then plays on it; clearing first stops
     * an earlier fade from finishing over this one.
     */
    fun hideAnimated(view: View) {
        view.clearAnimation()
        view.visibility = View.INVISIBLE
        val animation = AnimationUtils.loadAnimation(this, R.anim.fade_out)
        animation.setAnimationListener(FadeAnimationListener(view, 1))
        view.startAnimation(animation)
    }

    /**
     * Same steps as hideAnimated with the opposite visibility, fade_in and listener mode 1 instead
     * of 0.
     */
    fun showAnimated(view: View) {
        view.clearAnimation()
        view.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        animation.setAnimationListener(FadeAnimationListener(view, 0))
        view.startAnimation(animation)
    }

    /**
     * Switching takes these steps: remove the old overlay, hide the old base view, change
     * currentScreen, show the new base view, set the bottom bar, and build the new overlay.
     * Example: showScreen(6) from 0 hides the main root, leaves 7's editor untouched, shows the
     * bottom bar, attaches a StoreScreen and fills it through updateStoreState.
     */
    fun showScreen(index: Int) {
        // Index 0, 7 and any other value have no overlay to remove.
        when (currentScreen) {
            1 -> removeScreen("SCREEN_SETTINGS")
            2 -> removeScreen("SCREEN_GALLERY")
            3 -> removeScreen("SCREEN_PREMIUM")
            4 -> removeScreen("SCREEN_PROFILE")
            5 -> removeScreen("SCREEN_CROP")
            6 -> removeScreen("SCREEN_STORE")
            else -> {
            }
        }
        // setScreenVisibility reads currentScreen, so hiding must happen before the index changes
        // and showing after.
        setScreenVisibility(View.GONE)
        currentScreen = index
        setScreenVisibility(View.VISIBLE)
        val current = currentScreen
        // The bottom bar is hidden only for premium (3) and profile (4).
        if (current != 3 && current != 4) {
            (binding!!.second as LinearLayout).visibility = View.VISIBLE
        } else {
            (binding!!.second as LinearLayout).visibility = View.GONE
        }
        // Calling showScreen with the index already shown rebuilds that overlay from scratch.
        when (currentScreen) {
            1 -> {
                removeScreen("SCREEN_SETTINGS")
                val settingsScreen = SettingsScreen(this)
                settingsScreen.attach(binding!!.sixth as FrameLayout)
                // The settings listener gets mode 16 and false along with the screen.
                settingsScreen.setListener(MainSettingsListener(this, settingsScreen, 16, false))
                if ((((binding!!.fourth as MainLayoutBinding).toolbar as ViewSetBinding).fifth as AppCompatImageView).isSelected) {
                    settingsScreen.showRecordingOn()
                } else {
                    settingsScreen.showRecordingOff()
                }
            }
            2 -> showGallery()
            3 -> showPremium()
            4 -> showProfile()
            5 -> {
                removeScreen("SCREEN_CROP")
                val cropScreen = CropScreen(this)
                cropScreen.attach(binding!!.sixth as FrameLayout)
                cropScreen.setListener(GalleryCallbacks(this, 0))
                if ((((binding!!.fourth as MainLayoutBinding).toolbar as ViewSetBinding).fifth as AppCompatImageView).isSelected) {
                    cropScreen.showRecordingOn()
                } else {
                    cropScreen.showRecordingOff()
                }
            }
            6 -> {
                removeScreen("SCREEN_STORE")
                val storeScreen = StoreScreen(this)
                storeScreen.attach(binding!!.sixth as FrameLayout)
                storeScreen.setListener(EditorCallbacks(this, 1))
                if ((((binding!!.fourth as MainLayoutBinding).toolbar as ViewSetBinding).fifth as AppCompatImageView).isSelected) {
                    storeScreen.showRecordingOn()
                } else {
                    storeScreen.showRecordingOff()
                }
                // Runs after attach, so findScreen in updateStoreState finds the new store.
                updateStoreState()
            }
            else -> {
            }
        }
    }

    // binds the layout; a missing view throws like generated view binding code
    final override fun onCreate(bundle: Bundle?) {
        // super.onCreate runs before any view exists, so the launchers registered in field
        // initializers are in place first.
        super.onCreate(bundle)
        // Inflated without a parent; the root is only attached by setContentView below, once every
        // required view has been found.
        val view = layoutInflater.inflate(2131492893, null, false)
        // Each nested level keeps its own missing-id variable, so the exception thrown at that
        // level names the exact view inside it that was absent.
        var missingId = 2131296329
        val bottomBar = ViewLookup.findChildViewById(2131296329, view) as LinearLayout?
        if (bottomBar != null) {
            missingId = 2131296955
            val editorView = ViewLookup.findChildViewById(2131296955, view)
            if (editorView != null) {
                // Lookups below search the editor include, not the whole layout.
                var editorMissingId = 2131296465
                val recordIndicator = ViewLookup.findChildViewById(2131296465, editorView) as AppCompatImageView?
                if (recordIndicator != null) {
                    editorMissingId = 2131296601
                    val editorSettings = ViewLookup.findChildViewById(2131296601, editorView) as ImageEditorSettings?
                    if (editorSettings != null) {
                        editorMissingId = 2131296668
                        val imageEditor = ViewLookup.findChildViewById(2131296668, editorView) as ImageEditor?
                        if (imageEditor != null) {
                            val editorRoot = editorView as ConstraintLayout
                            // The trailing 8 is passed through to EditorBinding as given.
                            val editorBinding = EditorBinding(editorRoot, recordIndicator, editorSettings, imageEditor, 8)
                            missingId = 2131296956
                            val mainView = ViewLookup.findChildViewById(2131296956, view)
                            if (mainView != null) {
                                // Lookups below search the main layout include.
                                var mainMissingId = 2131296670
                                val mainContainer = ViewLookup.findChildViewById(2131296670, mainView) as FrameLayout?
                                if (mainContainer != null) {
                                    mainMissingId = 2131296737
                                    val mainImage = ViewLookup.findChildViewById(2131296737, mainView) as AppCompatImageView?
                                    if (mainImage != null) {
                                        mainMissingId = 2131296783
                                        val toolbarView = ViewLookup.findChildViewById(2131296783, mainView)
                                        if (toolbarView != null) {
                                            var toolbarMissingId = 2131296436
                                            val premiumButton = ViewLookup.findChildViewById(2131296436, toolbarView) as AppCompatImageView?
                                            if (premiumButton != null) {
                                                toolbarMissingId = 2131296437
                                                val secondToolbarButton = ViewLookup.findChildViewById(2131296437, toolbarView) as AppCompatImageView?
                                                if (secondToolbarButton != null) {
                                                    toolbarMissingId = 2131296438
                                                    val thirdToolbarButton = ViewLookup.findChildViewById(2131296438, toolbarView) as AppCompatImageView?
                                                    if (thirdToolbarButton != null) {
                                                        toolbarMissingId = 2131296442
                                                        val fourthToolbarButton = ViewLookup.findChildViewById(2131296442, toolbarView) as AppCompatImageView?
                                                        if (fourthToolbarButton != null) {
                                                            toolbarMissingId = 2131296462
                                                            val recordButton = ViewLookup.findChildViewById(2131296462, toolbarView) as AppCompatImageView?
                                                            if (recordButton != null) {
                                                                // The record button goes in the fifth slot;
                                                                // onRecordingStarted, onRecordingStopped and the
                                                                // screen builders read its selected flag from there.
                                                                val toolbar = ViewSetBinding(
                                                                    premiumButton, secondToolbarButton, thirdToolbarButton,
                                                                    fourthToolbarButton, recordButton, 10
                                                                )
                                                                mainMissingId = 2131296893
                                                                val colorPickerView = ViewLookup.findChildViewById(2131296893, mainView)
                                                                if (colorPickerView != null) {
                                                                    var pickerMissingId = 2131296378
                                                                    val brightnessBar = ViewLookup.findChildViewById(2131296378, colorPickerView) as BrightnessSlideBar?
                                                                    if (brightnessBar != null) {
                                                                        pickerMissingId = 2131296523
                                                                        val pickerButtons = ViewLookup.findChildViewById(2131296523, colorPickerView) as LinearLayout?
                                                                        if (pickerButtons != null) {
                                                                            pickerMissingId = 2131296524
                                                                            val pickerView = ViewLookup.findChildViewById(2131296524, colorPickerView) as ColorPickerView?
                                                                            if (pickerView != null) {
                                                                                pickerMissingId = 2131296706
                                                                                val pickerClose = ViewLookup.findChildViewById(2131296706, colorPickerView) as AppCompatImageView?
                                                                                if (pickerClose != null) {
                                                                                    val pickerRoot = colorPickerView as LinearLayout
                                                                                    // The picker widget sits in the fourth slot and its
                                                                                    // close button in the fifth; both get listeners
                                                                                    // further down.
                                                                                    val colorPicker = ViewSetBinding(
                                                                                        pickerRoot, brightnessBar, pickerButtons,
                                                                                        pickerView, pickerClose, 11
                                                                                    )
                                                                                    mainMissingId = 2131296894
                                                                                    val itemsView = ViewLookup.findChildViewById(2131296894, mainView)
                                                                                    if (itemsView != null) {
                                                                                        val itemsMissingId: Int
                                                                                        val categoryList = ViewLookup.findChildViewById(2131296943, itemsView) as RecyclerView?
                                                                                        if (categoryList != null) {
                                                                                            val itemList = ViewLookup.findChildViewById(2131296947, itemsView) as RecyclerView?
                                                                                            if (itemList != null) {
                                                                                                val itemsRoot = itemsView as LinearLayout
                                                                                                // The category strip is the second RecyclerView slot
                                                                                                // and the item grid the third.
                                                                                                val itemsBinding = CompositeHolder(itemsRoot, categoryList, itemList)
                                                                                                mainMissingId = 2131296974
                                                                                                val tabView = ViewLookup.findChildViewById(2131296974, mainView)
                                                                                                if (tabView != null) {
                                                                                                    var tabMissingId = 2131296433
                                                                                                    val firstTab = ViewLookup.findChildViewById(2131296433, tabView) as AppCompatImageView?
                                                                                                    if (firstTab != null) {
                                                                                                        tabMissingId = 2131296434
                                                                                                        val secondTab = ViewLookup.findChildViewById(2131296434, tabView) as AppCompatImageView?
                                                                                                        if (secondTab != null) {
                                                                                                            tabMissingId = 2131296435
                                                                                                            val thirdTab = ViewLookup.findChildViewById(2131296435, tabView) as AppCompatImageView?
                                                                                                            if (thirdTab != null) {
                                                                                                                tabMissingId = 2131296439
                                                                                                                val fourthTab = ViewLookup.findChildViewById(2131296439, tabView) as AppCompatImageView?
                                                                                                                if (fourthTab != null) {
                                                                                                                    tabMissingId = 2131296440
                                                                                                                    val fifthTab = ViewLookup.findChildViewById(2131296440, tabView) as AppCompatImageView?
                                                                                                                    if (fifthTab != null) {
                                                                                                                        tabMissingId = 2131296441
                                                                                                                        val sixthTab = ViewLookup.findChildViewById(2131296441, tabView) as AppCompatImageView?
                                                                                                                        if (sixthTab != null) {
                                                                                                                            // The six tab buttons in layout order; five of them
                                                                                                                            // are hidden further down.
                                                                                                                            val tabPanel = ViewGroupBinding(
                                                                                                                                firstTab, secondTab, thirdTab,
                                                                                                                                fourthTab, fifthTab, sixthTab
                                                                                                                            )
                                                                                                                            val mainRoot = mainView as ConstraintLayout
                                                                                                                            // Gathers the main layout's container, image,
                                                                                                                            // toolbar, color picker, lists and tabs into one
                                                                                                                            // binding.
                                                                                                                            val mainLayout = MainLayoutBinding(
                                                                                                                                mainRoot, mainContainer, mainImage,
                                                                                                                                toolbar, colorPicker, itemsBinding, tabPanel
                                                                                                                            )
                                                                                                                            missingId = 2131296957
                                                                                                                            val loadingView = ViewLookup.findChildViewById(2131296957, view)
                                                                                                                            if (loadingView != null) {
                                                                                                                                var loadingMissingId = 2131296360
                                                                                                                                val loadingBackground = ViewLookup.findChildViewById(2131296360, loadingView)
                                                                                                                                if (loadingBackground != null) {
                                                                                                                                    loadingMissingId = 2131296739
                                                                                                                                    val loadingSpinner = ViewLookup.findChildViewById(2131296739, loadingView) as AppCompatImageView?
                                                                                                                                    if (loadingSpinner != null) {
                                                                                                                                        loadingMissingId = 2131297102
                                                                                                                                        // The loading text view only has to exist; it is not
                                                                                                                                        // stored anywhere.
                                                                                                                                        if ((ViewLookup.findChildViewById(2131297102, loadingView) as AppCompatTextView?) != null) {
                                                                                                                                            val loadingRoot = loadingView as ConstraintLayout
                                                                                                                                            // showLoading and hideLoading use this holder's root
                                                                                                                                            // and spinner slots.
                                                                                                                                            val loading = CompositeHolder(loadingRoot, loadingBackground, loadingSpinner)
                                                                                                                                            missingId = 2131296958
                                                                                                                                            val screenContainer = ViewLookup.findChildViewById(2131296958, view) as FrameLayout?
                                                                                                                                            if (screenContainer != null) {
                                                                                                                                                val root = view as ConstraintLayout
                                                                                                                                                // binding is set before setContentView and before
                                                                                                                                                // any code that dereferences it.
                                                                                                                                                binding = ViewGroupBinding(
                                                                                                                                                    root, bottomBar, editorBinding,
                                                                                                                                                    mainLayout, loading, screenContainer
                                                                                                                                                )
                                                                                                                                                setContentView(root)
                                                                                                                                                val dispatcher = onBackPressedDispatcher
                                                                                                                                                val callback = backCallback
                                                                                                                                                // Registered once the content exists; the callback
                                                                                                                                                // keeps this activity as its owner.
                                                                                                                                                dispatcher.addCallback(callback)
                                                                                                                                                // One eighth of the app's heap limit in bytes.
                                                                                                                                                // Example: a memory class of 256 gives 256 * 1048576
                                                                                                                                                // / 8 = 33554432, which is 32 MiB. The Int product
                                                                                                                                                // stays in range while the memory class is below
                                                                                                                                                // 2048.
                                                                                                                                                val cacheSize = (getSystemService("activity") as ActivityManager)
                                                                                                                                                    .memoryClass * 1048576 / 8
                                                                                                                                                bitmapCache = BitmapCache(cacheSize)
                                                                                                                                                // A copy, so the checks below do not depend on the
                                                                                                                                                // stored collection.
                                                                                                                                                val bought = AppConfig.getInstance().boughtItems
                                                                                                                                                val list = ArrayList<String>(bought)
                                                                                                                                                // With nothing bought yet, the first ten items of
                                                                                                                                                // each category are stored as bought. Example: a
                                                                                                                                                // category with 25 items gives its first 10, and one
                                                                                                                                                // with 4 gives all 4.
                                                                                                                                                if (list.isEmpty()) {
                                                                                                                                                    for (item in App.categories as ArrayList<ImageItem>) {
                                                                                                                                                        val firstItems = ArrayList<String>()
                                                                                                                                                        val items: List<String> = item.items
                                                                                                                                                        for (i in 0 until Math.min(items.size, 10)) {
                                                                                                                                                            firstItems.add(items[i])
                                                                                                                                                        }
                                                                                                                                                        list.addAll(firstItems)
                                                                                                                                                    }
                                                                                                                                                    AppConfig.getInstance().addBoughtItems(list)
                                                                                                                                                } else {
                                                                                                                                                    // The menu entries from refreshItemMenu are taken
                                                                                                                                                    // out of the bought list whenever they are present
                                                                                                                                                    // in it.
                                                                                                                                                    if (list.contains("image background")) {
                                                                                                                                                        AppConfig.getInstance().removeBoughtItem("image background")
                                                                                                                                                    }
                                                                                                                                                    if (list.contains("color")) {
                                                                                                                                                        AppConfig.getInstance().removeBoughtItem("color")
                                                                                                                                                    }
                                                                                                                                                    if (list.contains("delete")) {
                                                                                                                                                        AppConfig.getInstance().removeBoughtItem("delete")
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                                // Counts every onCreate, recreations after a
                                                                                                                                                // configuration change included, with a missing
                                                                                                                                                // value read as 0.
                                                                                                                                                val appStarted = AppConfig.getInstance().preferences
                                                                                                                                                    .getInt("PREF_APP_STARTED", 0) + 1
                                                                                                                                                AppConfig.getInstance().putInt(appStarted, "PREF_APP_STARTED")
                                                                                                                                                // One preview per category, in category order, so a
                                                                                                                                                // strip position equals a category index.
                                                                                                                                                val previews = ArrayList<Any?>()
                                                                                                                                                for (item in App.categories as ArrayList<ImageItem>) {
                                                                                                                                                    previews.add(item.preview)
                                                                                                                                                }
                                                                                                                                                val previewCache = bitmapCache
                                                                                                                                                // The strip reports under code 2, the same code
                                                                                                                                                // onCreate uses when it restores a category.
                                                                                                                                                val categoryCallback = MainResultCallback<Any?>(this, 2)
                                                                                                                                                categoriesAdapter = ImageAdapter(previews, previewCache, categoryCallback)
                                                                                                                                                val itemCache = bitmapCache
                                                                                                                                                val itemCallback = MainResultCallback<Any?>(this, 1)
                                                                                                                                                itemsAdapter = ImageAdapter(itemCache, itemCallback)
                                                                                                                                                // Fills the grid for categoryPosition, which is
                                                                                                                                                // still 0 at this point; a restored position is
                                                                                                                                                // applied later in this method.
                                                                                                                                                refreshItemMenu()
                                                                                                                                                // The receiver posts on the main looper. If a
                                                                                                                                                // recording is already running, for example after
                                                                                                                                                // recreation, the service gets
                                                                                                                                                // ACTION_ATTACH_LISTENER with the new receiver so
                                                                                                                                                // its events reach this instance.
                                                                                                                                                val recorder = ScreenRecorder()
                                                                                                                                                val mainLooper = Looper.getMainLooper()
                                                                                                                                                val handler = Handler(mainLooper)
                                                                                                                                                val receiver = ScreenRecorderReceiver(recorder, handler)
                                                                                                                                                recorder.first = receiver
                                                                                                                                                val appContext = applicationContext
                                                                                                                                                recorder.second = appContext
                                                                                                                                                if (recorder.isActive()) {
                                                                                                                                                    val intent = Intent(this, ScreenRecorderService::class.java)
                                                                                                                                                    intent.action = "ACTION_ATTACH_LISTENER"
                                                                                                                                                    intent.putExtra("EXTRA_BUNDLED_LISTENER", receiver)
                                                                                                                                                    startService(intent)
                                                                                                                                                }
                                                                                                                                                // The field is assigned only after the service has
                                                                                                                                                // had its chance to reattach.
                                                                                                                                                screenRecorder = recorder
                                                                                                                                                recorder.third = recorderListener
                                                                                                                                                val pickerBinding = (binding!!.fourth as MainLayoutBinding).colorPicker as ViewSetBinding
                                                                                                                                                val colorPickerWidget = pickerBinding.fourth as ColorPickerView
                                                                                                                                                val brightnessSlider = pickerBinding.second as BrightnessSlideBar
                                                                                                                                                colorPickerWidget.i = brightnessSlider
                                                                                                                                                brightnessSlider.b = colorPickerWidget
                                                                                                                                                brightnessSlider.d()
                                                                                                                                                // The picker's preference name is copied to the
                                                                                                                                                // brightness slider only when the picker has one.
                                                                                                                                                if (colorPickerWidget.preferenceName != null) {
                                                                                                                                                    brightnessSlider.setPreferenceName(colorPickerWidget.preferenceName)
                                                                                                                                                }
                                                                                                                                                (((binding!!.fourth as MainLayoutBinding).toolbar as ViewSetBinding).second as AppCompatImageView)
                                                                                                                                                    .setOnClickListener(MainClickListener(this, 1))
                                                                                                                                                (((binding!!.fourth as MainLayoutBinding).tabPanel as ViewGroupBinding).first as AppCompatImageView)
                                                                                                                                                    .setOnClickListener(MainClickListener(this, 5))
                                                                                                                                                (((binding!!.fourth as MainLayoutBinding).tabPanel as ViewGroupBinding).sixth as AppCompatImageView)
                                                                                                                                                    .setOnClickListener(MainClickListener(this, 6))
                                                                                                                                                (((binding!!.fourth as MainLayoutBinding).tabPanel as ViewGroupBinding).fourth as AppCompatImageView)
                                                                                                                                                    .setOnClickListener(MainClickListener(this, 7))
                                                                                                                                                (((binding!!.fourth as MainLayoutBinding).toolbar as ViewSetBinding).third as AppCompatImageView)
                                                                                                                                                    .setOnClickListener(MainClickListener(this, 8))
                                                                                                                                                (((binding!!.fourth as MainLayoutBinding).colorPicker as ViewSetBinding).fifth as AppCompatImageView)
                                                                                                                                                    .setOnClickListener(MainClickListener(this, 9))
                                                                                                                                                (((binding!!.fourth as MainLayoutBinding).colorPicker as ViewSetBinding).fourth as ColorPickerView)
                                                                                                                                                    .setColorListener(MainColorListener(this))
                                                                                                                                                (((binding!!.fourth as MainLayoutBinding).tabPanel as ViewGroupBinding).fifth as AppCompatImageView)
                                                                                                                                                    .setOnClickListener(MainClickListener(this, 10))
                                                                                                                                                (((binding!!.fourth as MainLayoutBinding).toolbar as ViewSetBinding).first as AppCompatImageView)
                                                                                                                                                    .setOnClickListener(MainClickListener(this, 11))
                                                                                                                                                (((binding!!.fourth as MainLayoutBinding).toolbar as ViewSetBinding).fourth as AppCompatImageView)
                                                                                                                                                    .setOnClickListener(MainClickListener(this, 12))
                                                                                                                                                (((binding!!.fourth as MainLayoutBinding).tabPanel as ViewGroupBinding).third as AppCompatImageView)
                                                                                                                                                    .setOnClickListener(MainClickListener(this, 2))
                                                                                                                                                (((binding!!.fourth as MainLayoutBinding).tabPanel as ViewGroupBinding).second as AppCompatImageView)
                                                                                                                                                    .setOnClickListener(MainClickListener(this, 3))
                                                                                                                                                (((binding!!.fourth as MainLayoutBinding).toolbar as ViewSetBinding).fifth as AppCompatImageView)
                                                                                                                                                    .setOnClickListener(MainClickListener(this, 4))
                                                                                                                                                (((binding!!.fourth as MainLayoutBinding).tabPanel as ViewGroupBinding).third as AppCompatImageView)
                                                                                                                                                    .visibility = View.INVISIBLE
                                                                                                                                                (((binding!!.fourth as MainLayoutBinding).tabPanel as ViewGroupBinding).fifth as AppCompatImageView)
                                                                                                                                                    .visibility = View.INVISIBLE
                                                                                                                                                (((binding!!.fourth as MainLayoutBinding).tabPanel as ViewGroupBinding).fourth as AppCompatImageView)
                                                                                                                                                    .visibility = View.INVISIBLE
                                                                                                                                                (((binding!!.fourth as MainLayoutBinding).tabPanel as ViewGroupBinding).sixth as AppCompatImageView)
                                                                                                                                                    .visibility = View.INVISIBLE
                                                                                                                                                (((binding!!.fourth as MainLayoutBinding).tabPanel as ViewGroupBinding).second as AppCompatImageView)
                                                                                                                                                    .visibility = View.INVISIBLE
                                                                                                                                                (((binding!!.fourth as MainLayoutBinding).itemsList as CompositeHolder).second as RecyclerView)
                                                                                                                                                    .itemAnimator = null
                                                                                                                                                (((binding!!.fourth as MainLayoutBinding).itemsList as CompositeHolder).third as RecyclerView)
                                                                                                                                                    .itemAnimator = null
                                                                                                                                                // Item animators on both lists are set to null just
                                                                                                                                                // above, so adapter changes apply without the
                                                                                                                                                // default RecyclerView animations.
                                                                                                                                                val itemsGrid = ((binding!!.fourth as MainLayoutBinding).itemsList as CompositeHolder).third as RecyclerView
                                                                                                                                                // Column count of the item grid, 4 when
                                                                                                                                                // PREF_SPAN_COUNT is missing.
                                                                                                                                                val spanCount = AppConfig.getInstance().preferences
                                                                                                                                                    .getInt("PREF_SPAN_COUNT", 4)
                                                                                                                                                itemsGrid.layoutManager = GridLayoutManager(this, spanCount)
                                                                                                                                                val editorGroup = binding!!.third as EditorBinding
                                                                                                                                                val editor = editorGroup.f as ImageEditor
                                                                                                                                                // The editor reports through GalleryCallbacks 4; the
                                                                                                                                                // settings panel listener wraps the editor in a
                                                                                                                                                // TaggedHolder, which the filter restore below casts
                                                                                                                                                // back to reach the editor.
                                                                                                                                                editor.callbacks = GalleryCallbacks(this, 4)
                                                                                                                                                val editorCallback = TaggedHolder(8, editor)
                                                                                                                                                (editorGroup.e as ImageEditorSettings).setListener(editorCallback)
                                                                                                                                                ((binding!!.third as EditorBinding).d as AppCompatImageView).visibility = View.GONE
                                                                                                                                                ((binding!!.third as EditorBinding).d as AppCompatImageView)
                                                                                                                                                    .setOnClickListener(MainClickListener(this, 0))
                                                                                                                                                ((binding!!.third as EditorBinding).e as ImageEditorSettings)
                                                                                                                                                    .setDebug(AppConfig.getInstance().isDebug)
                                                                                                                                                // Uses this activity as the ViewModelStoreOwner, so
                                                                                                                                                // recreation returns the same PricesViewModel.
                                                                                                                                                viewModel = ViewModelProvider(this).get(PricesViewModel::class.java)
                                                                                                                                                // Built with the application context; onResume
                                                                                                                                                // creates its client and onDestroy clears its host.
                                                                                                                                                val manager = BillingManager(applicationContext)
                                                                                                                                                billingManager = manager
                                                                                                                                                manager.host = EditorCallbacks(this, 4)
                                                                                                                                                // The same callback object that the class field
                                                                                                                                                // holds, so onDestroy reaches it through
                                                                                                                                                // ads.controller.
                                                                                                                                                val adsListener = adsCallback
                                                                                                                                                val ads = AdsController(this, adsListener)
                                                                                                                                                adsController = ads
                                                                                                                                                // Premium users skip the update call and the banner
                                                                                                                                                // load entirely.
                                                                                                                                                if (!AppConfig.getInstance().isPremium) {
                                                                                                                                                    adsListener.update()
                                                                                                                                                    val banner = ads.banner as BannerController?
                                                                                                                                                    if (banner != null) {
                                                                                                                                                        banner.loadBanner()
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                                // The keys read here are the ones
                                                                                                                                                // onSaveInstanceState writes, and each read has a
                                                                                                                                                // default for a key that is absent.
                                                                                                                                                if (bundle != null) {
                                                                                                                                                    interstitialOpenGallery = bundle.getBoolean("EXTRA_INTERSTITIAL_OPEN_GALLERY", false)
                                                                                                                                                    interstitialOpenSettings = bundle.getBoolean("EXTRA_INTERSTITIAL_OPEN_SETTINGS", false)
                                                                                                                                                    categoryPosition = bundle.getInt("EXTRA_CATEGORY_LIST_POS", 0)
                                                                                                                                                    // The grid and the strip's highlight follow the restored category.
                                                                                                                                                    MainResultCallback<Any?>(this, 2).onResult(categoryPosition)
                                                                                                                                                    premiumFrom = bundle.getInt("EXTRA_PREMIUM_FROM", 0)
                                                                                                                                                    profileFrom = bundle.getInt("EXTRA_PROFILE_FROM", 0)
                                                                                                                                                    storeFrom = bundle.getInt("EXTRA_STORE_FROM", 0)
                                                                                                                                                    editorFrom = bundle.getInt("EXTRA_EDITOR_FROM", 0)
                                                                                                                                                    cropFrom = bundle.getInt("EXTRA_CROP_FROM", 0)
                                                                                                                                                    val restoredManager = billingManager
                                                                                                                                                    val prices: HashMap<String, String>?
                                                                                                                                                    if (Build.VERSION.SDK_INT >= 33) {
                                                                                                                                                        // From API 33 the price map is read through
                                                                                                                                                        // BundleReader; older versions cast the untyped
                                                                                                                                                        // getSerializable result.
                                                                                                                                                        prices = BundleReader.readProductPrices(bundle) as HashMap<String, String>?
                                                                                                                                                    } else {
                                                                                                                                                        prices = bundle.getSerializable("EXTRA_PRODUCT_PRICES") as HashMap<String, String>?
                                                                                                                                                    }
                                                                                                                                                    val productPrices = restoredManager.prices
                                                                                                                                                    // A missing or empty saved map falls back to
                                                                                                                                                    // BillingProducts.prices.
                                                                                                                                                    if (prices != null && !prices.isEmpty()) {
                                                                                                                                                        productPrices.putAll(prices)
                                                                                                                                                    } else {
                                                                                                                                                        productPrices.putAll(BillingProducts.prices)
                                                                                                                                                    }
                                                                                                                                                    // The editor's pending image and changed flag come
                                                                                                                                                    // back before its mode is applied.
                                                                                                                                                    val restoredEditor = (binding!!.third as EditorBinding).f as ImageEditor
                                                                                                                                                    restoredEditor.pendingId = bundle.getInt("EXTRA_EDITOR_IMAGE_KEY", -1)
                                                                                                                                                    restoredEditor.pendingPath = bundle.getString("EXTRA_EDITOR_IMAGE_PATH")
                                                                                                                                                    restoredEditor.hasEdits = bundle.getBoolean("EXTRA_EDITOR_IS_CHANGED", false)
                                                                                                                                                    // The mode is applied by a ModeTask posted to the
                                                                                                                                                    // image view, so it runs after onCreate returns
                                                                                                                                                    // rather than during inflation.
                                                                                                                                                    val mode = bundle.getInt("EXTRA_EDITOR_MODE", 0)
                                                                                                                                                    (restoredEditor.binding.imageView as ImageViewTouch)
                                                                                                                                                        .post(ModeTask(mode, 1, restoredEditor))
                                                                                                                                                    val filterPicker = ((binding!!.third as EditorBinding).e as ImageEditorSettings).binding.filterPicker as FilterPicker
                                                                                                                                                    // Example: a saved index of 3 with ten filters
                                                                                                                                                    // reselects filter 3; a saved index of 12 throws
                                                                                                                                                    // ArrayIndexOutOfBoundsException, which leaves type
                                                                                                                                                    // null.
                                                                                                                                                    val selectedFilter = bundle.getInt("EXTRA_SELECTED_FILTER", 0)
                                                                                                                                                    val filterAdapter = filterPicker.adapter
                                                                                                                                                    var type: FilterType? = null
                                                                                                                                                    try {
                                                                                                                                                        type = filterAdapter.filters[selectedFilter] as FilterType?
                                                                                                                                                    } catch (e: ArrayIndexOutOfBoundsException) {
                                                                                                                                                        // an invalid saved index leaves no filter selected
                                                                                                                                                    }
                                                                                                                                                    // With no valid filter, the editor gets
                                                                                                                                                    // ImageEditorTask 6 through applyModeOrRun, but only
                                                                                                                                                    // when its holder is not processing.
                                                                                                                                                    if (type == null) {
                                                                                                                                                        val filterListener = filterPicker.listener
                                                                                                                                                        if (filterListener != null) {
                                                                                                                                                            val settingsListener = (filterListener as FilterSelectionHandler).settings.listener
                                                                                                                                                            if (settingsListener != null) {
                                                                                                                                                                val restoredCallback = settingsListener as TaggedHolder
                                                                                                                                                                val target = restoredCallback.delegate as ImageEditor
                                                                                                                                                                // The editor is reached from the filter picker's
                                                                                                                                                                // listener, through its settings and the
                                                                                                                                                                // TaggedHolder set in onCreate.
                                                                                                                                                                if (!target.holder.isProcessing()) {
                                                                                                                                                                    target.applyModeOrRun(ImageEditorTask(target, 6))
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        // A valid filter is passed to the listener first and
                                                                                                                                                        // the picker's highlight is moved after it.
                                                                                                                                                        val filterListener = filterPicker.listener
                                                                                                                                                        if (filterListener != null) {
                                                                                                                                                            (filterListener as FilterSelectionHandler).onFilterSelected(type)
                                                                                                                                                        }
                                                                                                                                                        filterPicker.adapter.setSelectedPosition(selectedFilter)
                                                                                                                                                    }
                                                                                                                                                    // Values 0 to 7 are shown again; any other value
                                                                                                                                                    // leaves currentScreen at 0 without calling
                                                                                                                                                    // showScreen.
                                                                                                                                                    when (bundle.getInt("EXTRA_CURRENT_VIEW", 0)) {
                                                                                                                                                        0 -> showScreen(0)
                                                                                                                                                        1 -> showScreen(1)
                                                                                                                                                        2 -> showScreen(2)
                                                                                                                                                        3 -> showScreen(3)
                                                                                                                                                        4 -> showScreen(4)
                                                                                                                                                        5 -> showScreen(5)
                                                                                                                                                        6 -> showScreen(6)
                                                                                                                                                        7 -> showScreen(7)
                                                                                                                                                        else -> {
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                    // The recorder state decides the toolbar's recording
                                                                                                                                                    // look, not a saved flag.
                                                                                                                                                    if (screenRecorder.isActive()) {
                                                                                                                                                        onRecordingStarted()
                                                                                                                                                    }
                                                                                                                                                    // The parts are restored after the screen is shown;
                                                                                                                                                    // this path does not call renderAvatar.
                                                                                                                                                    restoreParts()
                                                                                                                                                } else {
                                                                                                                                                    // A fresh start always opens on the main screen.
                                                                                                                                                    showScreen(0)
                                                                                                                                                    val launchIntent = intent
                                                                                                                                                    // A widget launch with a part list replaces the
                                                                                                                                                    // parts with that list and saves it; a widget launch
                                                                                                                                                    // without the extra, or any other launch, restores
                                                                                                                                                    // the saved parts.
                                                                                                                                                    if (launchIntent.action != null
                                                                                                                                                        && launchIntent.action == "ACTION_WIDGET_OPEN"
                                                                                                                                                    ) {
                                                                                                                                                        val widgetList = parts
                                                                                                                                                        widgetList.clear()
                                                                                                                                                        // Each name becomes a new ImagePart in the given
                                                                                                                                                        // order.
                                                                                                                                                        val widgetParts: List<String>? = launchIntent.getStringArrayListExtra("WIDGET_OPEN")
                                                                                                                                                        if (widgetParts == null) {
                                                                                                                                                            restoreParts()
                                                                                                                                                        } else {
                                                                                                                                                            for (partName in widgetParts) {
                                                                                                                                                                widgetList.add(ImagePart(partName))
                                                                                                                                                            }
                                                                                                                                                            // Saving right away makes the widget's parts the
                                                                                                                                                            // state that later restores read.
                                                                                                                                                            AppConfig.getInstance().saveState(widgetList)
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        restoreParts()
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                                (((binding!!.fourth as MainLayoutBinding).toolbar as ViewSetBinding).first as AppCompatImageView)
                                                                                                                                                    .setImageResource(if (AppConfig.getInstance().isPremium) 2131165505 else 2131165504)
                                                                                                                                                val sharedPreferences = AppConfig.getInstance().preferences
                                                                                                                                                // When neither saved-images key exists, empty slots
                                                                                                                                                // are created and pushed to an open gallery screen.
                                                                                                                                                // Otherwise a dialog that cannot be cancelled is
                                                                                                                                                // shown; its first button runs EmptyAction and its
                                                                                                                                                // second runs MainActivityTask 0.
                                                                                                                                                if (!sharedPreferences.contains("PREF_SAVED_IMAGES")
                                                                                                                                                    && !sharedPreferences.contains("PREF_SAVED_COUNT")
                                                                                                                                                ) {
                                                                                                                                                    // Neither key exists on a first run; the slots are
                                                                                                                                                    // created and, if a gallery overlay is already
                                                                                                                                                    // attached, it receives them.
                                                                                                                                                    AppConfig.getInstance().initSavedImages()
                                                                                                                                                    val values = AppConfig.getInstance().savedImages.values
                                                                                                                                                    val images = ArrayList(values)
                                                                                                                                                    val galleryScreen = findScreen("SCREEN_GALLERY")
                                                                                                                                                    if (galleryScreen is GalleryScreen) {
                                                                                                                                                        galleryScreen.setImages(images)
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    // Both actions are built before the finishing check,
                                                                                                                                                    // so they exist even when no dialog follows.
                                                                                                                                                    val emptyAction = EmptyAction(0)
                                                                                                                                                    val dialogTask = MainActivityTask(this, 0)
                                                                                                                                                    if (!isFinishing) {
                                                                                                                                                        run dialog@{
                                                                                                                                                            val dialogView = LayoutInflater.from(this)
                                                                                                                                                                .inflate(2131492933, null, false)
                                                                                                                                                            var dialogMissingId = 2131296384
                                                                                                                                                            val firstButton = ViewLookup.findChildViewById(2131296384, dialogView) as LinearLayout?
                                                                                                                                                            if (firstButton != null) {
                                                                                                                                                                dialogMissingId = 2131296477
                                                                                                                                                                val secondButton = ViewLookup.findChildViewById(2131296477, dialogView) as LinearLayout?
                                                                                                                                                                if (secondButton != null) {
                                                                                                                                                                    dialogMissingId = 2131296707
                                                                                                                                                                    if ((ViewLookup.findChildViewById(2131296707, dialogView) as AppCompatImageView?) != null) {
                                                                                                                                                                        val dialogRoot = dialogView as FrameLayout
                                                                                                                                                                        val builder = AlertDialog.Builder(this)
                                                                                                                                                                        builder.setView(dialogRoot)
                                                                                                                                                                        val dialog = Dialogs.create(this, builder)
                                                                                                                                                                        // The dialog cannot be cancelled, so it leaves only
                                                                                                                                                                        // through one of the two buttons.
                                                                                                                                                                        dialog.setCancelable(false)
                                                                                                                                                                        firstButton.setOnClickListener(DialogRunnableClickListener(dialog, emptyAction, 15))
                                                                                                                                                                        secondButton.setOnClickListener(DialogRunnableClickListener(dialog, dialogTask, 19))
                                                                                                                                                                        return@dialog
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                            // Reached only when one of the three dialog views
                                                                                                                                                            // was not found.
                                                                                                                                                            throw NullPointerException(
                                                                                                                                                                "Missing required view with ID: "
                                                                                                                                                                    + dialogView.resources.getResourceName(dialogMissingId)
                                                                                                                                                            )
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                                (binding!!.first as ConstraintLayout)
                                                                                                                                                    .postDelayed(MainActivityTask(this, 10), 100L)
                                                                                                                                                // The success path ends here; every throw below
                                                                                                                                                // names the view whose lookup failed at its own
                                                                                                                                                // nesting level.
                                                                                                                                                return
                                                                                                                                            }
                                                                                                                                            throw NullPointerException(
                                                                                                                                                "Missing required view with ID: " + view.resources.getResourceName(missingId)
                                                                                                                                            )
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                                throw NullPointerException(
                                                                                                                                    "Missing required view with ID: "
                                                                                                                                        + loadingView.resources.getResourceName(loadingMissingId)
                                                                                                                                )
                                                                                                                            }
                                                                                                                            throw NullPointerException(
                                                                                                                                "Missing required view with ID: " + view.resources.getResourceName(missingId)
                                                                                                                            )
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                    throw NullPointerException(
                                                                                                        "Missing required view with ID: "
                                                                                                            + tabView.resources.getResourceName(tabMissingId)
                                                                                                    )
                                                                                                }
                                                                                                throw NullPointerException(
                                                                                                    "Missing required view with ID: "
                                                                                                        + mainView.resources.getResourceName(mainMissingId)
                                                                                                )
                                                                                            }
                                                                                            itemsMissingId = 2131296947
                                                                                        } else {
                                                                                            itemsMissingId = 2131296943
                                                                                        }
                                                                                        // itemsMissingId is the item grid's id when the
                                                                                        // strip was found, and the strip's own id otherwise.
                                                                                        throw NullPointerException(
                                                                                            "Missing required view with ID: "
                                                                                                + itemsView.resources.getResourceName(itemsMissingId)
                                                                                        )
                                                                                    }
                                                                                    throw NullPointerException(
                                                                                        "Missing required view with ID: "
                                                                                            + mainView.resources.getResourceName(mainMissingId)
                                                                                    )
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    throw NullPointerException(
                                                                        "Missing required view with ID: "
                                                                            + colorPickerView.resources.getResourceName(pickerMissingId)
                                                                    )
                                                                }
                                                                throw NullPointerException(
                                                                    "Missing required view with ID: "
                                                                        + mainView.resources.getResourceName(mainMissingId)
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            throw NullPointerException(
                                                "Missing required view with ID: "
                                                    + toolbarView.resources.getResourceName(toolbarMissingId)
                                            )
                                        }
                                    }
                                }
                                throw NullPointerException(
                                    "Missing required view with ID: "
                                        + mainView.resources.getResourceName(mainMissingId)
                                )
                            }
                            throw NullPointerException(
                                "Missing required view with ID: " + view.resources.getResourceName(missingId)
                            )
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + editorView.resources.getResourceName(editorMissingId)
                )
            }
        }
        // Reached when the bottom bar or the editor include is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Tears down in dependency order: ads, cache, billing, recorder listener, saver, pending
     * holder, editor resources and threads, picker listeners and the render; binding is cleared
     * only after all of these, since they read it.
     */
    final override fun onDestroy() {
        // The banner is destroyed, the ads listener updated, and both ad timeouts removed from the
        // controller's handler, so none of them runs after the activity is gone.
        val ads = adsController
        val banner = ads.banner as BannerController?
        if (banner != null) {
            banner.destroy()
        }
        (ads.controller as GalleryCallbacks).update()
        val handler = ads.handler as Handler
        handler.removeCallbacks(ads.interstitialTimeout as AdTask)
        handler.removeCallbacks(ads.rewardedTimeout as AdTask)
        // Evicts every cached bitmap at once.
        bitmapCache.evictAll()
        // Clearing the host stops billing results from reaching this activity.
        val manager = billingManager
        manager.host = null
        val client = manager.client
        // manager.client is dropped only on this branch; onResume of a later instance builds a new
        // client when it finds none.
        if (client != null && client.b()) {
            client.a()
            manager.client = null
        }
        // Only the listener is removed; a running recording keeps going, and onCreate reattaches
        // to it.
        screenRecorder.third = null
        val saver = imageSaver
        if (saver != null) {
            saver.listener = null
            (saver.contextRef as WeakReference<*>).clear()
            imageSaver = null
        }
        // The pending holder's fifth slot and its weak reference are cleared as well.
        val holder = pendingHolder
        if (holder != null) {
            holder.fifth = null
            (holder.first as WeakReference<*>).clear()
            pendingHolder = null
        }
        val editor = (binding!!.third as EditorBinding).f as ImageEditor
        // These resources are released only while the editor is in FILTERS mode.
        if (editor.mode == ImageEditor.Mode.FILTERS) {
            val bitmap = editor.workingBitmap
            if (bitmap != null) {
                bitmap.recycle()
                editor.workingBitmap = null
            }
            val sourceMat = editor.sourceMat
            if (sourceMat != null) {
                sourceMat.release()
            }
            val resultMat = editor.resultMat
            if (resultMat != null) {
                resultMat.release()
            }
            // A selected GL filter is released, and a ready registry is reset together with the
            // native sketch flip.
            val registry = FilterRegistry.getInstance(editor.context)
            val filter = registry.selectedFilter
            if (filter != null && filter is GLFilter) {
                filter.release()
            }
            if (registry.ready) {
                registry.ready = false
                FiltersNative.setSketchFlip(false)
            }
            editor.releaseFilter()
        }
        // Only threads that are still alive are interrupted and dropped.
        val loadThread = editor.loadThread
        if (loadThread != null && loadThread.isAlive) {
            editor.loadThread.interrupt()
            editor.loadThread = null
        }
        val filterThread = editor.refreshThread
        if (filterThread != null && filterThread.isAlive) {
            editor.refreshThread.interrupt()
            editor.refreshThread = null
        }
        // The editor callbacks and the three picker listeners are cleared so that nothing calls
        // back into this activity.
        editor.callbacks = null
        val views = ((binding!!.third as EditorBinding).e as ImageEditorSettings).binding
        (views.filterPicker as FilterPicker).listener = null
        (views.stickerPicker as StickerPicker).listener = null
        (views.framesPicker as FramesPicker).listener = null
        // Any render in flight is detached before binding goes.
        cancelRender()
        // Set to null before super.onDestroy; any later binding!! access throws.
        binding = null
        super.onDestroy()
    }

    /**
     * Pauses the banner, and in FILTERS mode blocks the main thread until the editor's save thread
     * finishes, so the save completes before the activity pauses.
     */
    final override fun onPause() {
        val banner = adsController.banner as BannerController?
        if (banner != null) {
            banner.pauseBanner()
        }
        val editor = (binding!!.third as EditorBinding).f as ImageEditor
        if (editor.mode == ImageEditor.Mode.FILTERS) {
            val saveThread = editor.saveThread
            if (saveThread != null && saveThread.isAlive) {
                // An InterruptedException only restarts the join; the loop ends only after join
                // returns.
                while (true) {
                    try {
                        editor.saveThread.join()
                        break
                    } catch (e: InterruptedException) {
                        // keep waiting until the save finishes
                    }
                }
            }
        }
        super.onPause()
    }

    /**
     * Resumes the banner, makes sure a billing client exists, and completes a pending rating
     * unlock.
     */
    final override fun onResume() {
        super.onResume()
        val banner = adsController.banner as BannerController?
        if (banner != null) {
            banner.resumeBanner()
        }
        val manager = billingManager
        val appContext = applicationContext
        if (manager.client == null) {
            // A billing client is created when none exists, on the first resume or after onDestroy
            // dropped it. A connected client queries the purchases again.
            val params = BillingClientOptions(18)
            // The application context is checked for null before it is given to the new client.
            if (appContext == null) {
                throw IllegalArgumentException("Please provide a valid Context.")
            }
            val client = com.android.billingclient.api.b_2(params, appContext, manager)
            manager.client = client
            client.f(manager)
        } else if (manager.connected) {
            manager.queryPurchases()
        }
        // The flag is reset after the unlock, so a later resume does not repeat it.
        if (returnedFromRating) {
            AppConfig.getInstance().putBoolean("PREF_LOCKED_ITEM_RATING", false)
            unlockDisplayedItems()
            returnedFromRating = false
        }
    }

    /**
     * Writes every key that onCreate reads back when it gets a bundle.
     */
    final override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putInt("EXTRA_CURRENT_VIEW", currentScreen)
        bundle.putInt("EXTRA_CATEGORY_LIST_POS", categoryPosition)
        bundle.putBoolean("EXTRA_INTERSTITIAL_OPEN_GALLERY", interstitialOpenGallery)
        bundle.putBoolean("EXTRA_INTERSTITIAL_OPEN_SETTINGS", interstitialOpenSettings)
        bundle.putInt("EXTRA_PREMIUM_FROM", premiumFrom)
        bundle.putInt("EXTRA_PROFILE_FROM", profileFrom)
        bundle.putInt("EXTRA_STORE_FROM", storeFrom)
        bundle.putInt("EXTRA_EDITOR_FROM", editorFrom)
        bundle.putInt("EXTRA_CROP_FROM", cropFrom)
        // The live price map from the billing manager is stored as a Serializable.
        bundle.putSerializable("EXTRA_PRODUCT_PRICES", billingManager.prices)
        val editor = (binding!!.third as EditorBinding).f as ImageEditor
        bundle.putInt("EXTRA_EDITOR_IMAGE_KEY", editor.pendingId)
        bundle.putString("EXTRA_EDITOR_IMAGE_PATH", editor.pendingPath)
        // The editor's mode is stored as an int and restored by the posted ModeTask.
        bundle.putInt("EXTRA_EDITOR_MODE", editor.mode)
        bundle.putBoolean("EXTRA_EDITOR_IS_CHANGED", editor.hasEdits)
        bundle.putInt(
            "EXTRA_SELECTED_FILTER",
            (((binding!!.third as EditorBinding).e as ImageEditorSettings).binding.filterPicker as FilterPicker).adapter.selectedPosition
        )
        // The activity's own keys are written before super saves the view state.
        super.onSaveInstanceState(bundle)
    }

    /**
     * Reattaches the crop view's load and save listeners while the crop screen (5) is current, so
     * results reach the screen only while the activity is started.
     */
    final override fun onStart() {
        super.onStart()
        // Other screens have no crop view to wire.
        if (currentScreen == 5) {
            val screen = findScreen("SCREEN_CROP")
            if (screen is CropScreen) {
                val cropView = (screen.binding.cropContainer as FrameLayout)
                    .findViewWithTag<View>("TAG_CROP_VIEW") as CropView?
                if (cropView != null) {
                    cropView.setOnSetImageUriCompleteListener(screen.cropLoadListener)
                }
                if (cropView != null) {
                    cropView.setOnCropImageCompleteListener(screen.cropSaveListener)
                }
            }
        }
    }

    /**
     * Detaches the same two listeners that onStart attached, so crop results are not delivered
     * while the activity is stopped.
     */
    final override fun onStop() {
        super.onStop()
        if (currentScreen == 5) {
            val screen = findScreen("SCREEN_CROP")
            if (screen is CropScreen) {
                val cropView = (screen.binding.cropContainer as FrameLayout)
                    .findViewWithTag<View>("TAG_CROP_VIEW") as CropView?
                if (cropView != null) {
                    cropView.setOnSetImageUriCompleteListener(null)
                }
                if (cropView != null) {
                    cropView.setOnCropImageCompleteListener(null)
                }
            }
        }
    }

    /**
     * Empties the part that name links to. Example: "3_7.1.png" gives "7.1.png" after the
     * underscore and 7 before its dot, so parts[6] loses its name and color. A name without an
     * underscore is read from its start, so "3.1.png" empties parts[2].
     */
    fun clearLinkedPart(name: String) {
        // A name whose number cannot be parsed returns without changing anything.
        val number = try {
            val suffix = name.substring(name.indexOf("_") + 1)
            Integer.parseInt(suffix.substring(0, suffix.indexOf(".")))
        } catch (e: Exception) {
            return
        }
        val list = parts
        // Part numbers start at 1, so the index is the number minus one.
        val index = number - 1
        // An index out of range is caught and the list stays as it was.
        try {
            list[index].setImageName(null)
            list[index].clearColor()
        } catch (e: Exception) {
            // a missing linked part is ignored
        }
    }

    /**
     * Puts name into the part it belongs to and keeps linked parts in step, then saves and
     * redraws. "clear" empties the part at index, "cropped_image" always goes to parts[0], and any
     * other name picks its part from its own number.
     */
    fun updatePart(index: Int, name: String) {
        val list = parts
        // With no parts loaded yet there is nothing to update and nothing is saved.
        if (list.isEmpty()) {
            return
        }
        // Clearing a part that has a link empties the linked part as well.
        if (name == "clear") {
            try {
                val imageName = list[index].imageName
                if (imageName != null && imageName.contains("_")) {
                    clearLinkedPart(imageName)
                }
                list[index].setImageName(null)
                list[index].clearColor()
            } catch (e: Exception) {
                return
            }
        } else if (name == "cropped_image") {
            try {
                list[0].setImageName(name)
                list[0].clearColor()
            } catch (e: Exception) {
                return
            }
        } else {
            try {
                // A part file is numbered from 1 before its first dot (or underscore) and lives at
                // that number minus one. Example: "4.2.png" and "4_9.2.png" replace parts[3].
                val position = Integer.parseInt(name.substring(0, name.indexOf(".")).substringBefore("_")) - 1
                // The old linked part is emptied first. Example: replacing "4_9.2.png" in parts[3]
                // with "4.1.png" clears parts[8].
                val imageName = list[position].imageName
                if (imageName != null && imageName.contains("_")) {
                    clearLinkedPart(imageName)
                }
                list[position].setImageName(name)
                list[position].clearColor()
                // The new link is then filled. Example: "4_9.2.png" puts "9.2.png" into parts[8],
                // with its color cleared.
                if (name.contains("_")) {
                    val linked = name.substring(name.indexOf("_") + 1)
                    val linkedNumber = linked.substring(0, linked.indexOf("."))
                    list[Integer.parseInt(linkedNumber) - 1].setImageName(linked)
                    list[Integer.parseInt(linkedNumber) - 1].clearColor()
                }
            } catch (e: Exception) {
                return
            }
        }
        // Only reached when no step above failed; changes made before a failure stay in the list
        // but are not saved or drawn.
        AppConfig.getInstance().saveState(list)
        renderAvatar()
    }

    /**
     * Applies visibility to the base view of the current screen; only the main screen (0) and the
     * editor (7) have one, so for every other index this does nothing.
     */
    fun setScreenVisibility(visibility: Int) {
        val screen = currentScreen
        if (screen != 0) {
            // The editor's base view is its binding's root layout, reached through the third slot
            // of binding.
            if (screen == 7) {
                ((binding!!.third as EditorBinding).c as ConstraintLayout).visibility = visibility
            }
        } else {
            ((binding!!.fourth as MainLayoutBinding).root as ConstraintLayout).visibility = visibility
        }
    }
}
