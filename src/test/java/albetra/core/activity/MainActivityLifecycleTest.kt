/*
 * Robolectric tests of MainActivity across its screens and lifecycle: back navigation between
 * numbered screens, state kept through recreation, conversion of old saved avatars at start, and a
 * fresh launch after teardown. The helpers click or press back and then advance the main looper by
 * one second. editAPicture drives the editor as the gallery's edit does: it writes a red PNG, runs
 * ResultDispatchTask for slot 0, then applies a crop so the editor has edits. Screens are checked
 * by their currentScreen numbers.
 */
package albetra.core.activity

import albetra.core.App
import albetra.core.R
import albetra.core.model.ImageItem
import albetra.image_editor.widget.ImageEditorSettings
import albetra.image_editor.widget.image_editor.ImageEditor
import albetra.image_editor.widget.image_editor.ImageViewTouch
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.display.DisplayUtils
import app.editor.ui.EditorCallbacks
import app.editor.ui.ResultDispatchTask
import app.layout.size.CropBinding
import bindings.EditorBinding
import config.AppConfig
import holders.CompositeHolder
import layouts.ViewSetBinding
import mainlayout.MainLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityLifecycleTest {
    private fun launch(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Start-up work is settled before a test touches the activity.
        StartApp.settle()
        return controller
    }

    private fun MainActivity.click(id: Int) {
        findViewById<View>(id)!!.performClick()
        // One second of looper time lets delayed tasks and animations posted by the click finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun MainActivity.back() {
        // Goes through the dispatcher, so whichever back callbacks the activity registered decide
        // the result.
        onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** What the gallery's "edit" runs for a picture in slot 0, then a crop applied in the editor. */
    private fun MainActivity.editAPicture(): ImageEditor {
        val file = DisplayUtils.createImageFile(this)!!
        val picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        // Red, so the picture restored after recreation can be checked by one pixel.
        picture.eraseColor(Color.RED)
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Runs on the test thread at once, rather than being posted.
        ResultDispatchTask(EditorCallbacks(this, 0), file.name, 0, 0).run()
        StartApp.settle()
        val toolbar = ((binding!!.third as EditorBinding).e as ImageEditorSettings).binding.toolbar as CropBinding
        (toolbar.cropTab as View).performClick()
        StartApp.settle()
        (toolbar.mainAction as View).performClick()
        StartApp.settle()
        // The editor should now have edits, which later makes back ask before leaving.
        return (binding!!.third as EditorBinding).f as ImageEditor
    }

    private fun MainActivity.lists() = (binding!!.fourth as MainLayoutBinding).itemsList as CompositeHolder

    @Test
    fun backLeavesEachScreenForTheOneItWasOpenedFrom() {
        val activity = launch().get()
        // The main screen's colour panel closes first.
        (activity.lists().third as RecyclerView).getChildAt(1).performClick()
        // Grid child 1 is color, so the colour panel opens.
        StartApp.settle()
        val panel = ((activity.binding!!.fourth as MainLayoutBinding).colorPicker as ViewSetBinding).first as LinearLayout
        assertEquals(View.VISIBLE, panel.visibility)
        activity.back()
        // Back closed the panel, and the activity is not finishing.
        assertNotEquals(View.VISIBLE, panel.visibility)
        assertFalse(activity.isFinishing)

        activity.click(R.id.btn_settings)
        activity.click(R.id.settings_profile)
        // Settings, then profile, then premium, so back should unwind through profile (4) and
        // settings (1) to main (0).
        activity.click(R.id.profile_premium)
        assertEquals(3, activity.currentScreen)
        for (screen in listOf(4, 1, 0)) {
            activity.back()
            assertEquals(screen, activity.currentScreen)
        }
        activity.click(R.id.tab_menu)
        activity.click(R.id.tab_store)
        // Subscribe is opened from the store, so back returns to the store, screen 6.
        activity.click(R.id.btn_store_subscribe)
        activity.back()
        assertEquals(6, activity.currentScreen)
        activity.back()
        assertEquals(0, activity.currentScreen)

        // The editor, opened from the gallery, asks before its changes are left.
        activity.click(R.id.btn_gallery)
        val editor = activity.editAPicture()
        assertTrue(editor.hasEdits)
        activity.back()
        // Closing the dialog keeps the editor, screen 7, open with its edits.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.close_button)!!.performClick()
        assertEquals(7, activity.currentScreen)
        activity.back()
        // Leaving returns to the gallery, screen 2, where the editor was opened from.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.leave_editor_button)!!.performClick()
        StartApp.settle()
        assertEquals(2, activity.currentScreen)
        activity.back()
        assertEquals(0, activity.currentScreen)

        // A picked file URI opens crop, screen 5, and back from crop goes to main.
        MainActivity.onImagePicked(activity, Uri.fromFile(DisplayUtils.createImageFile(activity)))
        StartApp.settle()
        assertEquals(5, activity.currentScreen)
        activity.back()
        assertEquals(0, activity.currentScreen)
        activity.back()
        // Back on the main screen with nothing open finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRecreatedActivityKeepsItsScreenPartsAndEditor() {
        val controller = launch()
        var activity = controller.get()
        (activity.lists().second as RecyclerView).getChildAt(2).performClick()
        StartApp.settle()
        val items = activity.lists().third as RecyclerView
        // The last grid child is the last item of category 3.
        items.getChildAt(items.childCount - 1).performClick()
        StartApp.settle()
        val parts = activity.parts.map { it.imageName }
        assertTrue(parts.contains(activity.itemsAdapter.items[items.childCount - 1]))
        activity.click(R.id.btn_gallery)
        // Kept to check that the editor gets the same path back after recreation.
        val path = activity.editAPicture().pendingPath
        ((((activity.binding!!.third as EditorBinding).e as ImageEditorSettings).binding.toolbar as CropBinding).cropTab as View).performClick()
        // A price set now has to be there after recreation.
        activity.billingManager.prices["editor_filters"] = "1.99 EUR"

        // recreate replaces the activity, so the variable is pointed at the new instance.
        activity = controller.recreate().get()
        StartApp.settle()
        assertEquals(7, activity.currentScreen)
        // editorFrom 2 is the gallery, the screen the editor was opened from.
        assertEquals(2, activity.editorFrom)
        assertEquals(2, activity.categoryPosition)
        assertEquals(parts, activity.parts.map { it.imageName })
        assertEquals("1.99 EUR", activity.billingManager.prices["editor_filters"])
        val editor = (activity.binding!!.third as EditorBinding).f as ImageEditor
        assertTrue(editor.isShown)
        assertEquals(path, editor.pendingPath)
        assertEquals(ImageEditor.Mode.CROP, editor.mode)
        assertTrue(editor.hasEdits)
        val picture = ((editor.binding.imageView as ImageViewTouch).drawable as BitmapDrawable).bitmap
        // A red pixel shows the picture was reloaded from its file.
        assertEquals(Color.RED, picture.getPixel(1, 1))
        // The main screen shows the restored category, highlighted, and "delete" clears its part.
        activity.showScreen(0)
        StartApp.settle()
        // The restored category is also the one highlighted in the strip.
        assertEquals(2, activity.categoriesAdapter.selectedPosition)
        assertEquals(listOf("delete", "color") + (App.categories[2] as ImageItem).items, activity.itemsAdapter.items)
        (activity.lists().third as RecyclerView).getChildAt(0).performClick()
        StartApp.settle()
        // Grid row 0 is delete, and it clears part 3 at index 2.
        assertNull(activity.parts[2].imageName)
    }

    @Test
    fun oldSavedAvatarsAreConvertedIntoGallerySlotsOrLeft() {
        val context = RuntimeEnvironment.getApplication()
        // The old form, as ListSerializer reads it: one array of parts per avatar.
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString("PREF_SAVED_IMAGES", """[[{"name":"1.1.png","color":-1},{"name":"3.1.png","color":-1}],[{"name":"1.2.png","color":-1}]]""")
            .putInt("PREF_SAVED_COUNT", 2).commit()
        val controller = launch()
        // Skipping leaves the old data, so it can be offered again.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_skip)!!.performClick()
        StartApp.settle()
        val preferences = AppConfig.getInstance().preferences
        assertTrue(preferences.contains("PREF_SAVED_IMAGES"))

        // The next start offers it again.
        val activity = controller.recreate().get()
        StartApp.settle()
        // Converting on the second offer turns each old avatar into a gallery slot.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_convert)!!.performClick()
        StartApp.settle()
        val slots = AppConfig.getInstance().savedImages
        // Two old avatars give slots 0 and 1, each with its own file name.
        assertEquals(setOf(0, 1), slots.keys)
        assertNotEquals(slots[0], slots[1])
        for (name in slots.values) {
            // Each file decodes as an image.
            assertTrue(BitmapFactory.decodeFile(File(File(activity.filesDir, "gallery"), name!!).path) != null)
        }
        // Both old keys are removed once the conversion is done.
        assertFalse(preferences.contains("PREF_SAVED_IMAGES"))
        assertFalse(preferences.contains("PREF_SAVED_COUNT"))
        assertEquals(activity.getString(R.string.info_images_converted), ShadowToast.getTextOfLatestToast())
        assertNull(activity.pendingHolder)
    }

    @Test
    fun afterATeardownANewLaunchStartsAgain() {
        val controller = launch()
        val first = controller.get()
        first.click(R.id.btn_gallery)
        val editor = first.editAPicture()
        // Teardown drops the binding, the billing client and the editor's callbacks.
        controller.pause().stop().destroy()
        assertNull(first.binding)
        assertNull(first.billingManager.client)
        assertNull(editor.callbacks)

        // The second launch starts on the main screen with billing connected and the grid filled.
        val activity = launch().get()
        assertEquals(0, activity.currentScreen)
        assertTrue(activity.billingManager.connected)
        assertTrue((activity.lists().third as RecyclerView).childCount > 0)
    }
}
