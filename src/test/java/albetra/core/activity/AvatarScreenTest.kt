/*
 * Robolectric tests of the main avatar screen. Each test starts its own MainActivity and then taps
 * the category strip, the item grid, dialogs and toolbar buttons as a user would. Views are
 * reached through the binding holders. Each action is followed by StartApp.settle before the
 * assertions read the activity's parts, adapters, screen number and AppConfig state. Native
 * graphics mode renders real bitmaps, so the avatar can be compared pixel by pixel.
 */
package albetra.core.activity

import albetra.core.App
import albetra.core.R
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.display.DisplayUtils
import app.media.MediaUtils
import bindings.ViewGroupBinding
import config.AppConfig
import holders.CompositeHolder
import io.github.japskiddin.colorpickerview.ColorPickerView
import io.github.japskiddin.colorpickerview.sliders.BrightnessSlideBar
import layouts.ViewSetBinding
import mainlayout.MainLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The main avatar screen's jobs, driven from the app's start as the user drives them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AvatarScreenTest {
    /**
     * As a field, the activity is built afresh for each test, because JUnit makes a new test
     * instance for every method; setup takes it through create, start and resume.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * These are getters, not stored values, so each read goes through the current binding.
     */
    private val main get() = activity.binding!!.fourth as MainLayoutBinding
    private val lists get() = main.itemsList as CompositeHolder
    /**
     * Reads the bitmap shown at the moment of the call, so a value read earlier keeps the old
     * picture.
     */
    private val avatar get() = ((main.avatarImage as AppCompatImageView).drawable as BitmapDrawable).bitmap

    init {
        // FileProvider keeps each authority's roots in a static cache; each test has its own folders.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // Runs after the field initialisers, so the activity already exists when start-up work is
        // settled.
        StartApp.settle()
    }

    /** Taps row [position] of the category strip or the item grid and lets its animation end. */
    private fun tap(list: Any?, position: Int) {
        (list as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        StartApp.settle()
    }

    /**
     * Defaults to the activity window's decor view; a dialog's buttons live in its own window, so
     * dialogs pass that window's decor view.
     */
    private fun click(id: Int, root: View = activity.window.decorView) {
        root.findViewById<View>(id)!!.performClick()
        StartApp.settle()
    }

    /**
     * The newest dialog made, whether or not it still shows, so tests check isShowing themselves.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()

    @Test
    fun aCategoryFillsTheGridWithItsItemsBehindDeleteAndColorAndTakesTheHighlight() {
        // Strip position 1 is category 2_5, the second in App.categories.
        tap(lists.second, 1)
        assertEquals(1, activity.categoryPosition)
        assertEquals(listOf("delete", "color") + App.categories[1].items, activity.itemsAdapter.items)
        val strip = lists.second as RecyclerView
        assertTrue(strip.findViewHolderForAdapterPosition(1)!!.itemView.isSelected)
        assertFalse(strip.findViewHolderForAdapterPosition(0)!!.itemView.isSelected)
        // Only the first category offers an image background.
        tap(lists.second, 0)
        // Index 2 is the first entry after delete and color, so only the first category puts image
        // background there.
        assertEquals("image background", activity.itemsAdapter.items[2])
    }

    @Test
    fun anItemReplacesItsPartWithItsLinkedPartSavesAndRendersTheAvatar() {
        // Read before any change, for the sameAs check at the end.
        val before = avatar
        tap(lists.second, 1)
        // The grid holds delete, color, 2_5.1.png and 2_5.2.png, so row 3 is 2_5.2.png; it also
        // sets part 5, at index 4, to 5.2.png.
        tap(lists.third, 3)
        assertEquals("2_5.2.png", activity.parts[1].imageName)
        assertEquals("5.2.png", activity.parts[4].imageName)
        // The saved state string already holds the new name, with no further step.
        assertTrue(AppConfig.getInstance().preferences.getString("PREF_SAVED_STATE", null)!!.contains("2_5.2.png"))
        assertFalse(before.sameAs(avatar))
    }

    @Test
    fun aLockedItemOffersItsActionsAndAnAdUnlocksTheShownItemsWithPictureAndSound() {
        val players = ArrayList<MediaPlayer>()
        // Every player that is created is recorded, and each reports 60 000 ms of media with no
        // preparation delay.
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // With 3.2.png not bought, its row is locked.
        AppConfig.getInstance().removeBoughtItem("3.2.png")
        tap(lists.second, 2)
        // In category 3 the grid is delete, color, 3.1.png, 3.2.png, so row 3 is the locked
        // 3.2.png; part 3 stays 3.1.png and the actions dialog opens.
        tap(lists.third, 3)
        assertEquals("3.1.png", activity.parts[2].imageName)
        val actions = dialog()
        click(R.id.btn_item_ad, actions.window!!.decorView)
        assertFalse(actions.isShowing)
        val unlocked = dialog()
        assertTrue(unlocked.isShowing)
        assertNotNull(unlocked.findViewById<ImageView>(R.id.unlocked_image)!!.drawable)
        // single also fails unless exactly one player was made for the unlock sound.
        assertTrue(players.single().isPlaying)
        assertTrue(AppConfig.getInstance().boughtItems.contains("3.2.png"))
        // The row loses its lock, so the item is picked now.
        tap(lists.third, 3)
        assertEquals("3.2.png", activity.parts[2].imageName)
    }

    @Test
    fun theLockedItemsDialogAlsoUnlocksForARatingWithoutSoundWhenSoundsAreOffOrOpensPremium() {
        val players = ArrayList<MediaPlayer>()
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        // Sounds off, so the unlock should create no player.
        AppConfig.getInstance().putBoolean("PREF_PLAY_SOUNDS", false)
        AppConfig.getInstance().removeBoughtItem("3.2.png")
        tap(lists.second, 2)
        tap(lists.third, 3)
        click(R.id.btn_item_rate, dialog().window!!.decorView)
        // Back from the store page, the shown items are unlocked.
        controller.pause().resume()
        StartApp.settle()
        assertTrue(dialog().isShowing)
        assertTrue(players.isEmpty())
        assertTrue(AppConfig.getInstance().boughtItems.contains("3.2.png"))

        // Locked again, so the same row opens the actions dialog once more, this time for premium.
        AppConfig.getInstance().removeBoughtItem("3.2.png")
        tap(lists.third, 3)
        click(R.id.btn_item_premium, dialog().window!!.decorView)
        // Screen 3 is also where btn_premium leads in theToolbarAndTabButtons test.
        assertEquals(3, activity.currentScreen)
    }

    @Test
    fun deleteClearsThePartAndItsLinkedPartAndColorTintsThePartUntilClosed() {
        tap(lists.second, 1)
        // Row 0 is delete. It clears part 2 (index 1) and its linked part 5 (index 4).
        tap(lists.third, 0)
        assertNull(activity.parts[1].imageName)
        assertNull(activity.parts[4].imageName)

        tap(lists.second, 2)
        // Row 1 is color, which opens the panel for part 3 at index 2.
        tap(lists.third, 1)
        val panel = main.colorPicker as ViewSetBinding
        assertEquals(View.VISIBLE, (panel.first as LinearLayout).visibility)
        val picker = panel.fourth as ColorPickerView
        val time = SystemClock.uptimeMillis()
        // One press near the right edge, half way down, selects the colour under that point.
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, picker.width - 1f, picker.height / 2f, 0))
        StartApp.settle()
        assertEquals(picker.color, activity.parts[2].color)
        // The colour is saved as its int value written out as text.
        assertTrue(AppConfig.getInstance().preferences.getString("PREF_SAVED_STATE", null)!!.contains(picker.color.toString()))
        click(R.id.color_close)
        // Closing makes the panel INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, (panel.first as LinearLayout).visibility)
    }

    @Test
    fun colourChangesInARowLeaveNoErrorOnAnyThreadAndTheAvatarShowsTheLast() {
        val errors = ArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Collects exceptions that escape on any thread during the test; the finally block puts
        // the old handler back for later tests.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> errors += e }
        try {
            tap(lists.second, 2)
            tap(lists.third, 1)
            val panel = main.colorPicker as ViewSetBinding
            val picker = panel.fourth as ColorPickerView
            val bar = panel.second as BrightnessSlideBar
            val time = SystemClock.uptimeMillis()
            // Six moves from left to right at a third of the picker's height; the minus 1 keeps
            // the last point inside the width.
            for (x in 1..6) picker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, picker.width * x / 6f - 1, picker.height / 3f, 0))
            // Four moves along the brightness bar, from its right end back to half way.
            for (x in 6 downTo 3) bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, bar.width * x / 6f, 1f, 0))
            StartApp.settle()
            assertEquals(listOf<Throwable>(), errors)
            assertEquals(picker.color, activity.parts[2].color)
            // Composes the avatar from scratch from the current parts at the screen's size and
            // orientation. If the pixels are equal, the last colour was drawn, not an earlier one.
            val expected = MediaUtils.composeBitmap(activity, activity.parts, activity.resources.configuration.orientation, DisplayUtils.screenWidth(), DisplayUtils.screenHeight())
            assertTrue(avatar.sameAs(expected))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun imageBackgroundPicksAnImageOrTakesAPhotoForTheCropAndANullPickShowsItsToast() {
        val shadow = shadowOf(activity)
        // No category was tapped, so the grid shows the first category, and its row 2 is image
        // background.
        tap(lists.third, 2)
        (dialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // The first choice in the dialog opens the document picker.
        val pick = shadow.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
        // RESULT_OK with no data intent is a pick without an image. It must show the error toast
        // and leave the screen at 0.
        shadow.receiveResult(pick, Activity.RESULT_OK, null)
        StartApp.settle()
        assertEquals(activity.getString(R.string.error_no_image), ShadowToast.getTextOfLatestToast())
        assertEquals(0, activity.currentScreen)

        tap(lists.third, 2)
        (dialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // The second choice starts a camera capture.
        val photo = shadow.nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.action)
        // The camera writes nothing here, so the test writes a 40 by 30 PNG to the activity's
        // pendingPath.
        File(activity.pendingPath!!).outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadow.receiveResult(photo, Activity.RESULT_OK, null)
        StartApp.settle()
        // The photo leads to screen 5, which is registered as SCREEN_CROP.
        assertEquals(5, activity.currentScreen)
        assertNotNull(activity.findScreen("SCREEN_CROP"))
    }

    @Test
    fun saveWritesTheAvatarIntoTheFirstFreeSlotUnderTheLoadingOverlay() {
        val config = AppConfig.getInstance()
        // Slot 0 is taken, so the first free slot is 1.
        config.savedImages[0] = "taken.png"
        val overlay = (activity.binding!!.fifth as CompositeHolder).first as View
        // Clicked without settle, so the overlay can be seen while the save runs.
        activity.findViewById<View>(R.id.tab_save)!!.performClick()
        var overlaid = false
        val looper = shadowOf(Looper.getMainLooper())
        // Polls at most 100 rounds, 20 ms apart, about 2 s in all, and runs one main-looper task
        // per round. Sleeping lets work on other threads go on, and each round checks whether the
        // overlay showed.
        for (round in 0 until 100) {
            // An empty string marks a free slot.
            if (config.savedImages[1] != "") break
            Thread.sleep(20)
            if (!looper.isIdle) looper.runOneTask()
            overlaid = overlaid || overlay.visibility == View.VISIBLE
        }
        assertTrue(overlaid)
        assertEquals(View.GONE, overlay.visibility)
        assertTrue(File(File(activity.filesDir, "gallery"), config.savedImages[1]!!).length() > 0)
    }

    @Test
    fun withNoFreeSlotARewardedAdAddsTwoSlotsAndTheSaveGoesOnOrPremiumIsOffered() {
        val config = AppConfig.getInstance()
        // Every slot is taken, so saving has to ask for more.
        config.savedImages.replaceAll { _, _ -> "taken.png" }
        val last = config.savedImages.lastKey()
        click(R.id.tab_save)
        click(R.id.btn_slots_ad, dialog().window!!.decorView)
        // Two keys are added: the first gets the saved avatar and the second is left free.
        assertEquals(last + 2, config.savedImages.lastKey())
        assertTrue(File(File(activity.filesDir, "gallery"), config.savedImages[last + 1]!!).exists())
        assertEquals("", config.savedImages[last + 2])

        // The new free slot is filled, so the next save again finds none.
        config.savedImages[last + 2] = "taken.png"
        click(R.id.tab_save)
        click(R.id.btn_slots_premium, dialog().window!!.decorView)
        assertEquals(3, activity.currentScreen)
    }

    @Test
    fun theToolbarAndTabButtonsOpenWhatTheyAreWiredTo() {
        val tabs = main.tabPanel as ViewGroupBinding
        // The menu tab toggles tabs.sixth between VISIBLE and INVISIBLE.
        click(R.id.tab_menu)
        assertEquals(View.VISIBLE, (tabs.sixth as View).visibility)
        click(R.id.tab_menu)
        assertEquals(View.INVISIBLE, (tabs.sixth as View).visibility)

        for ((id, screen) in listOf(R.id.btn_premium to 3, R.id.btn_profile to 4, R.id.tab_store to 6)) {
            // Each button is clicked from screen 0.
            activity.showScreen(0)
            click(id)
            assertEquals(screen, activity.currentScreen)
        }
        // Without premium, the gallery and the settings open after their interstitial.
        activity.showScreen(0)
        // Clicked without settle, so the flag can be read before the interstitial finishes.
        activity.findViewById<View>(R.id.btn_gallery)!!.performClick()
        assertTrue(activity.interstitialOpenGallery)
        StartApp.settle()
        assertEquals(2, activity.currentScreen)
        // The flag is cleared once the screen has opened.
        assertFalse(activity.interstitialOpenGallery)
        activity.showScreen(0)
        activity.findViewById<View>(R.id.btn_settings)!!.performClick()
        assertTrue(activity.interstitialOpenSettings)
        StartApp.settle()
        assertEquals(1, activity.currentScreen)
        assertFalse(activity.interstitialOpenSettings)

        activity.showScreen(0)
        val shadow = shadowOf(activity)
        click(R.id.tab_image)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadow.nextStartedActivityForResult.intent.action)
        click(R.id.tab_photo)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.nextStartedActivityForResult.intent.action)
        click(R.id.btn_record)
        // Recording first asks for the notification permission.
        assertEquals("android.permission.POST_NOTIFICATIONS", shadow.lastRequestedPermission.requestedPermissions.single())
        // Clearing part 3 lets reset show that it puts 3.1.png back.
        activity.parts[2].setImageName(null)
        click(R.id.tab_reset)
        assertEquals("3.1.png", activity.parts[2].imageName)
    }

    /** Instrumented, the activity reads the looper's clock: a tap takes no time unless the test lets it. */
    @Test
    @Config(instrumentedPackages = ["albetra.core.activity"])
    fun aShortTapShowsTheTapEffectAtItsPointAndALongPressDoesNot() {
        val screens = activity.binding!!.sixth as FrameLayout
        val effects = ArrayList<View>()
        // Records the views removed from the screens container; the tap effect is caught when it
        // is taken out after its animation.
        screens.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {}
            override fun onChildViewRemoved(parent: View, child: View) {
                effects.add(child)
            }
        })
        val time = SystemClock.uptimeMillis()
        // Down and up share one timestamp, so the tap takes no time.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100f, 200f, 0))
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100f, 200f, 0))
        StartApp.settle()
        // The effect showed centred on the tap until its animation ended, in the container below the action bar.
        val effect = effects.single()
        assertEquals(View.VISIBLE, effect.visibility)
        val origin = IntArray(2).also(screens::getLocationInWindow)
        assertTrue(origin[1] > 0)
        // The effect's centre is the container origin plus its position plus half its size, and it
        // must lie within 1 px of the tap.
        assertEquals(100f, origin[0] + effect.x + effect.layoutParams.width / 2f, 1f)
        assertEquals(200f, origin[1] + effect.y + effect.layoutParams.height / 2f, 1f)

        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100f, 200f, 0))
        // 250 ms between down and up turns the touch into a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100f, 200f, 0))
        StartApp.settle()
        // No second effect was removed, and the count of 0 below shows none is left in the
        // container.
        assertEquals(1, effects.size)
        assertEquals(0, screens.childCount)
    }
}
