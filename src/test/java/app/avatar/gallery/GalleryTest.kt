/*
 * Works the gallery screen opened from the main toolbar: each test puts a picture in slot 0 with
 * openGallery, then uses the tiles and the menu dialog each tile opens. The tests cover tile
 * states, shared and downloaded copies, delete and undo, extra slots after a rewarded ad, opening
 * a picture in the editor and setting a cropped wallpaper. tap settles after every click, so
 * assertions see finished background work; list is assigned in openGallery and must be read only
 * after it.
 */
package app.avatar.gallery

import ads.AdEventType
import albetra.core.R
import albetra.core.activity.MainActivity
import albetra.core.activity.StartApp
import albetra.image_editor.widget.image_editor.ImageEditor
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.display.DisplayUtils
import app.premium.CropScreen
import app.premium.GalleryScreen
import bindings.EditorBinding
import config.AppConfig
import layouts.ViewSetBinding
import mainlayout.MainLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ui.CropView
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * The app's live slot list, so the tests' writes change what the gallery reads, and the
     * assertions see the app's own changes.
     */
    private val slots = AppConfig.getInstance().savedImages
    private lateinit var list: RecyclerView

    /** A red picture in gallery slot 0 (no file when [write] is false), then the toolbar's gallery button. */
    private fun openGallery(write: Boolean = true): File {
        StartApp.settle()
        val file = DisplayUtils.resolveFile(activity, "saved.png")
        // With write set to false, slot 0 names a file that does not exist, which the missing-file
        // test relies on.
        if (write) {
            file.parentFile!!.mkdirs()
            val picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)
            picture.eraseColor(Color.RED)
            file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        slots[0] = "saved.png"
        tap((((activity.binding!!.fourth as MainLayoutBinding).toolbar as ViewSetBinding).second as View))
        // The gallery screen exists only after the toolbar tap, so the list is looked up
        // afterwards.
        list = (activity.findScreen("SCREEN_GALLERY") as GalleryScreen).findViewById<RecyclerView>(R.id.gallery_list)!!
        return file
    }

    private fun tap(view: View?) {
        view!!.performClick()
        StartApp.settle()
    }

    /**
     * The view holder is null for positions that are not laid out, and the !! then fails the test.
     */
    private fun tile(position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    /** Taps the saved image in slot 0, then [button] of its menu. */
    private fun menu(button: Int) {
        tap(tile(0))
        // The latest dialog is the menu the tile tap just opened.
        tap(ShadowDialog.getLatestDialog().findViewById<View>(button))
    }

    private fun shown(position: Int, id: Int) = tile(position).findViewById<View>(id)!!.visibility == View.VISIBLE

    @Test
    fun theGalleryShowsTheSavedThumbnailsTheEmptySlotsAndTheAddTileThenCloses() {
        openGallery()
        // Seven tiles: six slots plus the add tile, as the reward test's eight slots giving nine
        // tiles confirms.
        assertEquals(7, list.adapter!!.itemCount)
        val thumbnail = (tile(0).findViewById<ImageView>(R.id.snapshot)!!.drawable as BitmapDrawable).bitmap
        assertEquals(Color.RED, thumbnail.getPixel(thumbnail.width / 2, thumbnail.height / 2))
        assertTrue(shown(5, R.id.imagePlaceholder) && !shown(5, R.id.snapshot) && !shown(5, R.id.imageView))
        fun icon(position: Int) = tile(position).findViewById<ImageView>(R.id.imagePlaceholder)!!.drawable.constantState
        // Comparing constant states checks which drawable resource each tile shows: the
        // placeholder icon for empty slot 5 and the add icon for tile 6.
        assertEquals(activity.getDrawable(R.drawable.icon_place_holder)!!.constantState, icon(5))
        assertEquals(activity.getDrawable(R.drawable.icon_add_gallery)!!.constantState, icon(6))

        tap(activity.findScreen("SCREEN_GALLERY")!!.findViewById<View>(R.id.gallery_close))
        assertEquals(0, activity.currentScreen)
        // Closing removes the gallery screen rather than hiding it.
        assertNull(activity.findScreen("SCREEN_GALLERY"))
    }

    @Test
    fun theImageMenuSharesDownloadsAndDeletesTheImage() {
        val file = openGallery()
        menu(R.id.menuShare)
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        val stream = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared stream is a content URI under the app's own authority, and its cached copy
        // matches the saved file byte for byte.
        assertEquals("albetra.cats_warriors.avatarsmaker.provider", stream.authority)
        assertTrue(File(activity.cacheDir, "shared/shared_avatar.png").readBytes().contentEquals(file.readBytes()))

        menu(R.id.menuDownload)
        // Download writes exactly one file to a folder on external storage, identical to the saved
        // picture.
        val downloads = File(Environment.getExternalStorageDirectory(), "Avatar Creator Factory").listFiles()!!
        assertEquals(1, downloads.size)
        assertTrue(downloads[0].readBytes().contentEquals(file.readBytes()))

        menu(R.id.menuDelete)
        // Delete empties the slot to "" and removes the file, and the tile goes back to its
        // placeholder.
        assertEquals("", slots[0])
        assertFalse(file.exists())
        assertTrue(shown(0, R.id.imagePlaceholder) && !shown(0, R.id.snapshot))
    }

    @Test
    fun theImageMenuOpensTheImageInTheEditor() {
        val file = openGallery()
        menu(R.id.cancelButton)
        assertEquals(7, activity.currentScreen)
        // The menu's cancel button opens the editor with the picture's absolute path pending.
        assertEquals(file.absolutePath, ((activity.binding!!.third as EditorBinding).f as ImageEditor).pendingPath)
    }

    @Test
    fun theClearIconEmptiesTheSlotAndTheSnackbarsUndoRestoresIt() {
        openGallery()
        tile(0).findViewById<View>(R.id.imageView)!!.performClick()
        // Only the looper is advanced here, enough for the clear to take effect and for the
        // snackbar to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("", slots[0])
        assertTrue(shown(0, R.id.imagePlaceholder))
        // The snackbar's action undoes the clear, restoring the file name and the thumbnail.
        tap(activity.findViewById<View>(com.google.android.material.R.id.snackbar_action))
        assertEquals("saved.png", slots[0])
        assertTrue(shown(0, R.id.snapshot))
    }

    @Test
    fun theAddTileGivesTwoMoreSlotsAfterARewardedAd() {
        openGallery()
        tap(tile(6))
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_slots_ad))
        // The reward adds two slots, six to eight, giving nine tiles with the add tile last, and
        // the rewarded state goes back to NONE.
        assertEquals(8, slots.size)
        assertEquals(AdEventType.NONE, activity.adsController.rewardedState)
        assertEquals(9, list.adapter!!.itemCount)
        assertTrue(shown(7, R.id.imagePlaceholder) && shown(8, R.id.imagePlaceholder))
    }

    @Test
    fun aSavedImageIsCroppedWideAndSetAsTheHomeWallpaper() {
        val file = openGallery()
        menu(R.id.menuWallpaper)
        // The wallpaper flow first copies the picture into the cache.
        assertTrue(File(activity.cacheDir, "wallpaper.png").readBytes().contentEquals(file.readBytes()))
        val screen = activity.findScreen("SCREEN_CROP") as CropScreen
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.crop_panel)!!.visibility)
        val frame = (screen.binding.cropContainer as FrameLayout).findViewWithTag<CropView>("TAG_CROP_VIEW").cropRect!!
        // The crop frame opens at a 16:9 ratio, within 0.02.
        assertEquals(16.0 / 9, frame.width().toDouble() / frame.height(), 0.02)

        tap(screen.findViewById<View>(R.id.crop_done))
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.wallpaper_home))
        val wallpapers = shadowOf(WallpaperManager.getInstance(activity))
        val home = wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        assertEquals(16.0 / 9, home.width.toDouble() / home.height, 0.02)
        // The centre of the home wallpaper is still strongly red, and the lock screen wallpaper is
        // left unset.
        assertTrue(Color.red(home.getPixel(home.width / 2, home.height / 2)) > 200)
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
    }

    @Test
    fun aWallpaperOfAMissingFileShowsTheErrorToast() {
        openGallery(write = false)
        menu(R.id.menuWallpaper)
        // A slot whose file is missing shows the error toast and never opens the crop screen.
        assertEquals(activity.getString(R.string.error_image), ShadowToast.getTextOfLatestToast())
        assertNull(activity.findScreen("SCREEN_CROP"))
    }
}
