/*
 * Drives MainActivity's screen recording from end to end. The record button asks for notification
 * permission, then for screen capture, then starts ScreenRecorderService, which the test builds
 * and destroys itself because Robolectric only records started services. Destroying the service
 * ends the recording, after which a dialog offers the video. Its buttons send the video to a named
 * package, to any app through ACTION_SEND, or to the store, and each falls back to a toast.
 */
package app.media

import albetra.core.R
import albetra.core.activity.MainActivity
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import bindings.EditorBinding
import io.github.japskiddin.screenrecorder.ScreenRecorderService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Screen recording from the record buttons, and the dialog that offers the finished video. */
@RunWith(RobolectricTestRunner::class)
class RecordingTest {
    /**
     * JUnit makes a new instance per test method, so every test gets a freshly set-up activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val app = RuntimeEnvironment.getApplication()
    private val shadow = shadowOf(activity)
    private val recordButton get() = activity.findViewById<View>(R.id.btn_record)!!
    /**
     * Null until allowCapture builds the service; later destroyed in record, the tests and
     * stopRecording.
     */
    private var service: ServiceController<ScreenRecorderService>? = null

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The user allows the capture; the recorder starts its service, which the test creates as Android would. */
    private fun allowCapture() {
        // Answers the capture request the activity started with RESULT_OK, which lets the recorder
        // start its service.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        // Builds the service from the intent the app started, then creates and starts it as the
        // system would.
        service = Robolectric.buildService(ScreenRecorderService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        idle()
    }

    /** Records with notifications allowed and stops; the finished video brings its dialog. */
    private fun record(): Dialog {
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        recordButton.performClick()
        allowCapture()
        recordButton.performClick()
        // The second click asked the service to stop; destroying it completes the video, and
        // idling shows the dialog.
        service!!.destroy()
        idle()
        return ShadowDialog.getLatestDialog()
    }

    /** The next activity started other than the capture request: an app the user is sent to. */
    private fun nextSent(): Intent? = generateSequence { shadow.nextStartedActivity }.firstOrNull { it.component == null }

    private fun tap(dialog: Dialog, id: Int) {
        dialog.findViewById<View>(id)!!.performClick()
        // Every dialog button must also dismiss the dialog.
        assertFalse(dialog.isShowing)
    }

    /** The app that takes [filter]'s intents. */
    private fun install(pkg: String, filter: IntentFilter) {
        val component = ComponentName(pkg, "$pkg.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        // Implicit startActivity intents match only filters that declare the default category.
        filter.addCategory(Intent.CATEGORY_DEFAULT)
        shadowOf(app.packageManager).addIntentFilterForActivity(component, filter)
    }

    @After
    fun stopRecording() {
        // The service's running flag outlives the test.
        if (activity.screenRecorder.isActive()) service!!.destroy()
    }

    @Test
    fun theRecordButtonAsksForNotificationsThenCaptureAndEveryRecordButtonBlinksUntilOneStopsIt() {
        activity.showScreen(1)
        recordButton.performClick()
        val request = shadow.lastRequestedPermission
        assertEquals(listOf(POST_NOTIFICATIONS), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        // Passing the grant back through onRequestPermissionsResult makes the activity go on to
        // request screen capture.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        allowCapture()
        // The toolbar's button, the editor's indicator and the attached settings screen's button.
        val buttons = listOf(recordButton, (activity.binding!!.third as EditorBinding).d as View, activity.findViewById(R.id.settings_record)!!)
        assertTrue(buttons.all { it.isSelected && it.animation != null })
        activity.findViewById<View>(R.id.settings_record)!!.performClick()
        // Any record button stops recording for all three; the stop is only recorded, so the
        // service lives until destroyed below.
        assertEquals(ScreenRecorderService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertTrue(buttons.none { it.isSelected || it.animation != null })
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), buttons.map { it.visibility })

        // The stopped service hands over the video: it is copied to the device's pictures and offered.
        service!!.destroy()
        idle()
        assertTrue(File(Environment.getExternalStorageDirectory(), "Avatar Creator Factory").list()!!.single().endsWith(".mp4"))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theVideoGoesToEachInstalledAppOrToAnyAppOrFailsToItsToast() {
        // No app takes a video: sharing it to any app fails to its toast.
        val first = record()
        // With checking on, starting an activity that nothing resolves throws, so sharing ends in
        // its toast; checking is then turned off again.
        shadowOf(app).checkActivities(true)
        tap(first, R.id.share_other)
        assertEquals(activity.getString(R.string.share_error), ShadowToast.getTextOfLatestToast())
        shadowOf(app).checkActivities(false)

        val apps = listOf("com.facebook.katana", "com.instagram.android", "com.google.android.youtube", "com.zhiliaoapp.musically")
        apps.forEach { install(it, IntentFilter(Intent.ACTION_SEND, "video/*")) }
        // Each share needs a fresh recording because tapping a button dismisses the dialog.
        for ((button, pkg) in listOf(R.id.share_facebook, R.id.share_instagram, R.id.share_youtube, R.id.share_tiktok).zip(apps)) {
            tap(record(), button)
            val sent = nextSent()!!
            assertEquals(pkg, sent.`package`)
            assertEquals("video/*", sent.type)
        }
        tap(record(), R.id.share_other)
        val sent = nextSent()!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertNull(sent.`package`)
        val video = sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The video is sent as a content Uri under the app's provider authority, pointing at a
        // fixed shared file name.
        assertEquals("albetra.cats_warriors.avatarsmaker.provider", video.authority)
        assertTrue(video.path!!.endsWith("shared/shared_files.mp4"))
    }

    @Test
    fun rateAndMoreAppsOpenTheStoreOrFailToTheirToast() {
        for (button in listOf(R.id.share_rate, R.id.share_more_apps)) {
            tap(record(), button)
            // With no store installed, both buttons show the not-found toast and start nothing
            // nextSent would return.
            assertEquals(activity.getString(R.string.error_app_not_found), ShadowToast.getTextOfLatestToast())
        }
        assertNull(nextSent())

        // A package with a VIEW filter for the market scheme makes the rate and more-apps intents
        // resolvable.
        install("com.android.vending", IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("market") })
        tap(record(), R.id.share_rate)
        assertEquals("market://details?id=albetra.cats_warriors.avatarsmaker", nextSent()!!.dataString)
        tap(record(), R.id.share_more_apps)
        assertEquals("market://search?q=pub:Sample Apps Studio", nextSent()!!.dataString)
    }
}
