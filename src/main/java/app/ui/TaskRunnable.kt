/*
 * Packs many small deferred jobs into one Runnable: the type code given at construction picks the
 * branch that run executes and the class that target is cast to. A type paired with a target of
 * the wrong class throws ClassCastException only when run is called. The branches cover activity
 * recreation, view layout and release, lifecycle dispatch, emoji font metadata loading, bitmap
 * decoding whose results are posted back as ImageDisplayTask, and side-sheet settling. Both fields
 * are fixed after construction, so one instance can be posted more than once.
 */
package app.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Trace
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.threading.MainThreadPoster
import albetra.core.activity.MainActivity
import screens.ProfileListener
import bindings.EditorBinding
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import image.loader.PendingImage
import io.github.japskiddin.colorpickerview.ColorPickerView
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import billing.BillingManager
import app.premium.StoreSection
import app.premium.StoreScreen
import app.bitmap.BitmapDecoder
import app.crypto.AvatarRenderer
import app.display.DisplayUtils
import common.Checks
import editor.EditorController
import editor.EditorTask
import editor.Holder
import executor.SerialExecutor
import functions.Action
import image.loader.ImageDisplayTask
import media.FontFiles
import media.MetadataReader
import sheet.StateSettler
import tasks.ScheduledTask
import tooltip.DivTooltipController
import typeface.TypefaceHelper
import util.ViewUtils
import app.bitmap.BitmapUtils
import drawing.DivView
import thumbnails.GalleryThumbnailRequest
import drawing.VisibilityTracker

class TaskRunnable(type: Int, target: Any?) : Runnable {
    /**
     * Types 0 through 26 each have a branch; any other value, such as 27 or -1, invokes target as
     * an Action.
     */
    @JvmField
    val type: Int
    @JvmField
    val target: Any?

    init {
        this.type = type
        this.target = target
    }

    override fun run() {
        when (type) {
            0 -> {
                val activity = target as Activity
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // From API 28 on, Activity.recreate is used directly; the reflective path
                    // below only serves older releases.
                    if (sdkInt >= Build.VERSION_CODES.P) {
                        activity.recreate()
                    } else {
                        val isApi26Or27 = sdkInt == Build.VERSION_CODES.O || sdkInt == Build.VERSION_CODES.O_MR1
                        val relaunchMethod: Method? = ActivityRecreator.requestRelaunchActivityMethod
                        // Relaunch through the activity thread when its internals are reachable,
                        // otherwise fall back to Activity.recreate()
                        run relaunch@{
                            // On API 26 and 27 the reflective relaunch method is also required; on
                            // other older releases either performStopActivity variant is enough.
                            if ((!isApi26Or27 || relaunchMethod != null) &&
                                (ActivityRecreator.performStopActivity3ParamsMethod != null || ActivityRecreator.performStopActivity2ParamsMethod != null)
                            ) {
                                try {
                                    // A missing token or activity thread leaves the relaunch block
                                    // and falls through to the plain recreate after it.
                                    val token = ActivityRecreator.tokenField.get(activity) ?: return@relaunch
                                    val activityThread = ActivityRecreator.mainThreadField.get(activity) ?: return@relaunch
                                    val application: Application = activity.application
                                    val callbacks = LifecycleCheckCallbacks(activity)
                                    // The callbacks are registered before the relaunch so they can
                                    // observe the activity while it is rebuilt.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler: Handler = ActivityRecreator.mainHandler
                                    // Posted before the recreate or relaunch call, so it runs on
                                    // the main handler only after this job returns.
                                    handler.post(RelaunchTask(callbacks, 1, token))
                                    try {
                                        if (!isApi26Or27) {
                                            activity.recreate()
                                        } else {
                                            // The relaunch method takes nine arguments, with the
                                            // activity token first.
                                            val args = arrayOfNulls<Any>(9)
                                            args[0] = token
                                            args[1] = null
                                            args[2] = null
                                            args[3] = 0
                                            args[4] = false
                                            args[5] = null
                                            args[6] = null
                                            args[7] = false
                                            args[8] = false
                                            relaunchMethod!!.invoke(activityThread, *args)
                                        }
                                    } finally {
                                        // Being in finally, this second task is queued even when
                                        // the relaunch throws, so the registered callbacks are
                                        // always handed on for follow-up.
                                        handler.post(RelaunchTask(application, 2, callbacks))
                                    }
                                    // Success returns here; any Throwable from the reflective path
                                    // is swallowed and the plain recreate below runs instead.
                                    return
                                } catch (e: Throwable) {
                                }
                            }
                        }
                        activity.recreate()
                    }
                }
            }
            // Uses the application context from the holder's view, so the toast does not depend on
            // that view's lifetime.
            1 -> Toast.makeText((target as Holder).view.context.applicationContext, 2131820678, Toast.LENGTH_LONG).show()
            2 -> (target as EditorController).editor.setLoading(false)
            3 -> (target as View).requestLayout()
            4 -> (target as CarouselLayoutManager).z0()
            5 -> {
                val divView = target as DivView
                var index = 0
                while (index < divView.getChildCount()) {
                    val childAt = divView.getChildAt(index)
                    // The index advances before the null check, and a null child ends the loop
                    // with IndexOutOfBoundsException before removeAllViews runs.
                    index++
                    if (childAt != null) {
                        ViewUtils.releaseView(divView.releaseViewVisitor, childAt)
                    } else {
                        throw IndexOutOfBoundsException()
                    }
                }
                // Every child has been released through the visitor before all children are
                // detached.
                divView.removeAllViews()
            }
            6 -> (target as VisibilityTracker).dispatchScheduled = false
            7 -> {
                val controller = target as DivTooltipController
                if (controller.pending) {
                    controller.update(controller.current, true)
                }
                // pending is cleared whether or not an update ran, so a later run does nothing
                // until pending is set again.
                controller.pending = false
            }
            8 -> {
                val mainActivity = (target as ProfileListener).d as MainActivity
                // The screen shown before the store is recorded first, so storeFrom names the
                // screen being left.
                mainActivity.storeFrom = mainActivity.currentScreen
                mainActivity.showScreen(6)
                // The store section is selected only when the found screen really is a
                // StoreScreen; otherwise screen 6 is still shown, with no selection.
                val screen = mainActivity.findScreen("SCREEN_STORE")
                if (screen is StoreScreen) {
                    screen.selectItem(StoreSection.FRAMES)
                    mainActivity.updateStoreState()
                }
            }
            9 -> {
                val picker = target as ColorPickerView
                picker.b(picker.getColor(), true)
                picker.d(picker.d)
            }
            10 -> {
                val task = target as ScheduledTask
                // The job is not done here: it is wrapped as EditorTask type 9 and queued on the
                // task's own serial executor.
                val editorTask = EditorTask(9, task)
                (task.executor as SerialExecutor).execute(editorTask)
            }
            11 -> {
                val manager = target as BillingManager
                val client = manager.billingClient
                if (client != null) {
                    try {
                        client.f(manager)
                    } catch (e: SecurityException) {
                        manager.onBillingServiceDisconnected()
                    }
                }
            }
            12 -> {
                val reporter = target as androidx.activity.j_2
                val pending = reporter.c
                // The pending runnable runs once and is then cleared, so repeated runs do not
                // repeat it.
                if (pending != null) {
                    pending.run()
                    reporter.c = null
                }
            }
            13 -> androidx.activity.n_2.a(target as androidx.activity.n_2)
            14 -> {
                val fontRequestEmojiCompatConfig = target as androidx.emoji2.text.q_2
                // When i is null there is no listener to notify, so the job ends without fetching
                // anything.
                synchronized(fontRequestEmojiCompatConfig.e) {
                    if (fontRequestEmojiCompatConfig.i == null) {
                        return
                    }
                }
                try {
                    val fontInfo = fontRequestEmojiCompatConfig.d()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(fontRequestEmojiCompatConfig.e) {
                        }
                    }
                    // Any nonzero result code becomes an exception, which the outer catch reports
                    // through onMetadataFailed.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val metadata = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context: Context = fontRequestEmojiCompatConfig.b
                        val typeface = TypefaceHelper.impl.createFromFontInfo(context, arrayOf(fontInfo), 0)
                        val buffer = FontFiles.mapFile(fontRequestEmojiCompatConfig.b, fontInfo.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        // The trace sections are nested and each one is ended in finally, so both
                        // close even when the typeface, file or metadata step throws.
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EditorBinding(typeface, MetadataReader.read(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The listener is read again while holding e's monitor, since it may have
                    // become null during loading; a null listener is skipped.
                    synchronized(fontRequestEmojiCompatConfig.e) {
                        fontRequestEmojiCompatConfig.i?.onMetadataLoaded(metadata)
                    }
                    // b is called on both the success path and the failure path.
                    fontRequestEmojiCompatConfig.b()
                } catch (th: Throwable) {
                    synchronized(fontRequestEmojiCompatConfig.e) {
                        fontRequestEmojiCompatConfig.i?.onMetadataFailed(th)
                    }
                    fontRequestEmojiCompatConfig.b()
                }
            }
            15 -> {
                val fragment = target as androidx.fragment.app.w_2
                val savedState = fragment.e
                fragment.P.g.b(savedState)
                // e is nulled after being handed on, so a later run passes null instead of the
                // same value again.
                fragment.e = null
            }
            16 -> {
                val iterator = (target as androidx.fragment.app.L_2).m.iterator()
                if (iterator.hasNext()) {
                    Checks.fail(iterator.next())
                    throw NullPointerException()
                }
            }
            17 -> {
                val processOwner = target as androidx.lifecycle.F_2
                val registry = processOwner.g
                // Pause is dispatched first and recorded in d; stop follows only when b is also
                // zero and pause has been recorded, after which e is set.
                if (processOwner.c == 0) {
                    processOwner.d = true
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE)
                }
                if (processOwner.b == 0 && processOwner.d) {
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
                    processOwner.e = true
                }
            }
            18 -> (target as com.google.android.material.textfield.c_2).t(true)
            19 -> {
                val endIconDelegate = target as com.google.android.material.textfield.h
                val popupShowing = endIconDelegate.h.isPopupShowing()
                // t is given the popup's current showing state, and m keeps the same value for
                // later comparison.
                endIconDelegate.t(popupShowing)
                endIconDelegate.m = popupShowing
            }
            20 -> (target as TextInputLayout).editText?.requestLayout()
            21 -> (target as com.google.android.material.timepicker.e_2).g()
            22 -> com.monetization.ads.mediation.banner.e_2.b(target as com.monetization.ads.mediation.banner.d_2)
            23 -> {
                var bitmap: Bitmap? = null
                val loader = target as GalleryThumbnailRequest
                val file = DisplayUtils.resolveFile(
                    ((loader.imageViewRef as WeakReference<*>).get() as ImageView? ?: return).context,
                    loader.path as String
                )
                // A missing or unresolved file leaves bitmap null, and that null result is still
                // posted unless the load was cancelled.
                if (file != null && file.exists()) {
                    bitmap = BitmapDecoder.decodeSampled(
                        DisplayUtils.dpToPx(160),
                        DisplayUtils.dpToPx(160),
                        file.absolutePath
                    )
                }
                // The cancel check comes after decoding, so a cancelled load still spends the
                // decode work but posts nothing.
                if (!loader.cancelled) {
                    (loader.handler as MainThreadPoster).post(ImageDisplayTask(loader, 13, bitmap))
                }
            }
            24 -> {
                var bitmap: Bitmap? = null
                val image: PendingImage = target as PendingImage
                try {
                    var cached: Bitmap? = image.cache.get(image.path)
                    // A cache hit skips decoding entirely; a miss decodes only while the view
                    // reference is still alive.
                    if (cached == null) {
                        val view: View? = image.contextRef.get()
                        val decoded: Bitmap? = if (view != null) {
                            AvatarRenderer.renderImage(
                                view.context,
                                image.path,
                                image.width,
                                image.height,
                                view.context.getResources().getConfiguration().orientation,
                                true,
                                true
                            )
                        } else {
                            null
                        }
                        if (decoded != null) {
                            // Finished images are scaled to a fixed 200 by 200; the others are
                            // cropped to the bounds found in the bitmap.
                            if (image.finished) {
                                cached = Bitmap.createScaledBitmap(decoded, 200, 200, true)
                            } else if (decoded.width > 0 || decoded.height > 0) {
                                val bounds = BitmapUtils.findBounds(decoded)
                                cached = if (bounds == null) {
                                    null
                                } else {
                                    BitmapUtils.crop(decoded, bounds, false)
                                }
                                // When no bounds are found or the crop fails, the uncropped bitmap
                                // is used as is.
                                if (cached == null) {
                                    cached = decoded
                                }
                            }
                            if (cached != null) {
                                // The source bitmap is recycled only when a separate scaled or
                                // cropped copy replaced it.
                                if (cached !== decoded) {
                                    decoded.recycle()
                                }
                                // The cache is checked again before storing, so an entry that
                                // appeared in the meantime is not replaced.
                                if (image.cache.get(image.path) == null) {
                                    image.cache.put(image.path, cached)
                                }
                                bitmap = cached
                            }
                        } else {
                            // decoded is null here, so bitmap stays null.
                            bitmap = cached
                        }
                    } else {
                        bitmap = cached
                    }
                } catch (unused: OutOfMemoryError) {
                }
                // An OutOfMemoryError is swallowed above, leaving bitmap null; that null result is
                // still posted unless the image was cancelled.
                if (!image.cancelled) {
                    image.handler.post(ImageDisplayTask(image, 14, bitmap))
                }
            }
            25 -> {
                val request = target as EditorBinding
                // Same decode as type 23, except that the weak reference holds a Context, and the
                // result is posted as display type 15 with no cancel check.
                val file = DisplayUtils.resolveFile((request.d as WeakReference<*>).get() as Context? ?: return, request.f as String)
                val bitmap = if (file != null && file.exists()) BitmapDecoder.decodeSampled(
                    DisplayUtils.dpToPx(160),
                    DisplayUtils.dpToPx(160),
                    file.absolutePath
                ) else null
                (request.c as MainThreadPoster).post(ImageDisplayTask(request, 15, bitmap))
            }
            26 -> {
                val stateSettler = target as StateSettler
                // pending is cleared first, so settle can schedule this job again while the drag
                // helper keeps moving.
                stateSettler.pending = false
                val sideSheetBehavior = stateSettler.behavior as SideSheetBehavior<*>
                val dragHelper = sideSheetBehavior.i
                // While the drag helper is still settling, settling continues toward the target
                // state; once it stops, r is applied only when h equals 2.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    stateSettler.settle(stateSettler.targetState)
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.r(stateSettler.targetState)
                }
            }
            else -> (target as Action).invoke()
        }
    }
}
