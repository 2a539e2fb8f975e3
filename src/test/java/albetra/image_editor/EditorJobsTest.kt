/*
 * Drives the image editor end to end under Robolectric. Each test first calls open(), which places
 * a two-coloured picture in gallery slot 0 and opens it in the editor; the test then taps, drags
 * and buys through the editor's views and checks modes, toolbar labels and pixels. tap and touch
 * both end in settle, so every posted and background step has run before an assertion. buy hands
 * the billing manager a purchase and cycles the activity through pause and resume, and
 * storeSection confirms that a locked item sent the app to the store before returning to the
 * editor. Every field is rebuilt for each test from a newly set-up activity.
 */
package albetra.image_editor

import albetra.core.activity.MainActivity
import albetra.core.activity.StartApp
import albetra.image_editor.widget.FilterSettings
import albetra.image_editor.widget.ImageEditorSettings
import albetra.image_editor.widget.filter_picker.FilterPicker
import albetra.image_editor.widget.image_editor.ImageEditor
import albetra.image_editor.widget.image_editor.ImageViewTouch
import albetra.image_editor.widget.StickerPackSelector
import albetra.image_editor.widget.frames_picker.FramesPicker
import albetra.image_editor.widget.sticker_picker.StickerPicker
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.widget.FrameLayout
import app.display.DisplayUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import ui.CropView
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.editor.ui.EditorCallbacks
import app.editor.ui.ResultDispatchTask
import app.filters.FilterRegistry
import app.layout.size.CropBinding
import app.premium.StoreSection
import app.render.FilterParamStore
import app.premium.StoreScreen
import com.android.billingclient.api.Purchase
import bindings.EditorBinding
import config.AppConfig
import filter.picker.FilterViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Each job of the image editor, from a gallery image opened in it, through the editor's own views. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EditorJobsTest {
    /**
     * The controller is kept so that buy can pause and resume this same activity rather than start
     * a new one.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * The editor and its settings panel come from the binding's third entry; the casts fail at
     * once if that layout holds other types.
     */
    private val editor = (activity.binding!!.third as EditorBinding).f as ImageEditor
    private val settings = (activity.binding!!.third as EditorBinding).e as ImageEditorSettings
    private val toolbar = settings.binding.toolbar as CropBinding
    /**
     * Two clearly different colours let pixel checks tell which half of the picture ended up where
     * after a filter, frame or crop.
     */
    private val left = Color.rgb(200, 120, 60)
    private val right = Color.rgb(40, 80, 160)
    /**
     * Set by open(); reading it in a test that never calls open would throw.
     */
    private lateinit var file: File

    /** A 60x40 picture, its left half [left] and right half [right], in gallery slot 0, opened as the gallery's edit does. */
    private fun open() {
        // Settling first lets the activity's start-up work finish before slot 0 is overwritten
        // below.
        StartApp.settle()
        val picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)
        picture.eraseColor(left)
        // Columns 30 to 59 make up the right half of the 60-pixel width.
        for (x in 30 until 60) for (y in 0 until 40) picture.setPixel(x, y, right)
        file = DisplayUtils.createImageFile(activity)!!
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Naming the file in slot 0 ties the opened picture to that slot, which the save test
        // later checks by decoding this same file.
        AppConfig.getInstance().savedImages[0] = file.name
        ResultDispatchTask(EditorCallbacks(activity, 0), file.name, 0, 0).run()
        StartApp.settle()
        // This is the screen index that every editor test expects; storeSection checks for it
        // again after leaving the store.
        assertEquals(7, activity.currentScreen)
    }

    private fun tap(view: Any?) {
        (view as View).performClick()
        StartApp.settle()
    }

    /** A touch of [view] at (x, y): down, moved to (toX, toY), up, on the view as the screen last drew it. */
    private fun touch(view: View, x: Float, y: Float, toX: Float = x, toY: Float = y) {
        // Drawing into a throwaway bitmap first brings positions worked out while drawing up to
        // date before the touch is hit-tested.
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        val time = SystemClock.uptimeMillis()
        // All three events share one down time and sit 10 ms apart; a single move jumps straight
        // to (toX, toY), and when the target equals the start the touch acts as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, toX, toY, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, toY, 0))
        StartApp.settle()
    }

    /**
     * [product] bought. What b_2.addPurchase sells is signed with the store's key, which the app checks
     * against its placeholder key and refuses; the test hands the manager this purchase as checked,
     * and the resume's purchase query applies it.
     */
    private fun buy(product: String) {
        // The JSON gives the product as both its id and its purchase token.
        activity.billingManager.purchases.add(Purchase("""{"productIds":["$product"],"purchaseToken":"$product"}""", "s"))
        controller.pause().resume()
        StartApp.settle()
    }

    /**
     * The bitmap the editor's image view currently shows; the cast fails if its drawable is not a
     * bitmap.
     */
    private fun shown(): Bitmap = ((editor.binding.imageView as ImageViewTouch).drawable as BitmapDrawable).bitmap

    /**
     * The filter preview's picture, which reflects a filter while it is being tuned; shown() takes
     * on the result only after the filters are left.
     */
    private fun preview(): Bitmap = ImageEditor.pictureViewOf(editor).getBitmap()

    /**
     * Returns the store section that a locked item opened; the screen asserts on both sides make
     * sure the tap left the editor and that back returned to it.
     */
    private fun storeSection(): StoreSection? {
        assertEquals(6, activity.currentScreen)
        val section = (activity.findScreen("SCREEN_STORE") as StoreScreen).viewModel.selected.value
        activity.onBackPressedDispatcher.onBackPressed()
        StartApp.settle()
        assertEquals(7, activity.currentScreen)
        return section
    }

    @Test
    fun theFilterStripAppliesABoughtFilterTunesItAndLocksTheRestBehindTheStore() {
        open()
        val picker = settings.binding.filterPicker as FilterPicker
        val list = picker.binding.view as RecyclerView
        fun row(position: Int): FilterViewHolder {
            list.scrollToPosition(position)
            StartApp.settle()
            return list.findViewHolderForAdapterPosition(position) as FilterViewHolder
        }
        fun locked(position: Int) = (row(position).binding.lockIcon as View).visibility == View.VISIBLE
        // The picker is visible and lists 33 filters.
        assertEquals(listOf(View.VISIBLE, 33), listOf(picker.visibility, list.adapter!!.itemCount))
        assertNotNull((row(4).binding.imageView as android.widget.ImageView).drawable)
        // The first filter is free while the fifth is locked, and tapping a locked one leads to
        // the store's filter section.
        assertEquals(listOf(false, true), listOf(locked(0), locked(4)))
        tap(row(4).itemView)
        assertEquals(StoreSection.FILTERS, storeSection())

        buy("editor_filters")
        assertEquals(false, locked(4))
        // CARTOON, a GL graph (which draws nothing here): the picture feeds its store, whose sliders set its values.
        tap(row(10).itemView)
        assertEquals(ImageEditor.Mode.FILTERS, editor.mode)
        assertEquals("CARTOON", (toolbar.label as TextView).text.toString())
        assertEquals(View.VISIBLE, (row(10).binding.selectedOverlay as View).visibility)
        val store = FilterRegistry.getInstance(activity).selectedFilter as FilterParamStore
        // The GL pipeline has only the render texture as its renderer and is running.
        assertEquals(listOf(editor.renderTexture), editor.glPipeline.renderers)
        assertTrue(editor.glPipeline.running)
        // A second tap on the selected filter opens its settings panel, with one row for each
        // value in its store.
        tap(row(10).itemView)
        val panel = settings.binding.filterSettings as FilterSettings
        val rows = panel.binding.rows as LinearLayout
        assertEquals(listOf(View.VISIBLE, store.children.size), listOf(panel.visibility, rows.childCount))
        val key = store.children[0] as String
        val initial = store.getValue(key)
        // Touching the last pixel of a slider pushes it to its top end, which for this filter's
        // first value is 20.
        fun drag(row: Int) = rows.getChildAt(row).findViewById<SeekBar>(R.id.slider_bar)!!.let { touch(it, it.width - 1f, it.height / 2f) }
        drag(0)
        assertEquals(20f, store.getValue(key))
        // Reset hides the panel and puts the value back to what it was before the drag.
        tap(panel.findViewById(R.id.settings_reset))
        assertEquals(listOf(View.GONE, initial), listOf(panel.visibility, store.getValue(key)))

        // MARS, a colour chain on the CPU: more contrast, a little brighter.
        tap(row(4).itemView)
        assertEquals("MARS", (toolbar.label as TextView).text.toString())
        // Pixel (10, 10) lies in the left half, so before filtering it has the left colour.
        val mars = preview().getPixel(10, 10)
        assertNotEquals(left, mars)
        tap(row(4).itemView)
        // MARS shows three slider rows.
        assertEquals(3, rows.childCount)
        drag(0)
        // Dragging changes the preview, and reset brings back exactly the pixel MARS first gave.
        assertNotEquals(mars, preview().getPixel(10, 10))
        tap(panel.findViewById(R.id.settings_reset))
        assertEquals(mars, preview().getPixel(10, 10))

        // The first item leaves the filters as the filter tab does: the filtered picture is kept.
        tap(row(0).itemView)
        assertEquals(ImageEditor.Mode.DEFAULT, editor.mode)
        assertEquals(listOf(0, ""), listOf(picker.adapter.selectedPosition, (toolbar.label as TextView).text.toString()))
        assertEquals(mars, shown().getPixel(10, 10))
    }

    @Test
    fun aBoughtPacksStickerIsPlacedMovedTurnedRemovedAndApplyMergesItWhileBackDiscardsIt() {
        open()
        tap(toolbar.stickerTab)
        val picker = settings.binding.stickerPicker as StickerPicker
        val packs = toolbar.stickerPackSelector as StickerPackSelector
        val list = picker.recyclerHolder.recyclerView
        fun sticker(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        // The sticker tab switches the mode and shows both the picker and the pack selector, with
        // pack 1 selected and its paths loaded.
        assertEquals(listOf(ImageEditor.Mode.STICKERS, View.VISIBLE, View.VISIBLE), listOf(editor.mode, picker.visibility, packs.visibility))
        assertTrue(packs.findViewById<View>(R.id.sticker_pack_1)!!.isSelected)
        assertEquals(listOf("stickers/cats/1.png", "stickers/cats/2.png", "stickers/cats/3.png"), picker.packAdapter.paths)
        // Choosing pack 3 swaps the paths and deselects pack 1; its stickers are locked until
        // bought.
        tap(packs.findViewById(R.id.sticker_pack_3))
        assertEquals("stickers/hats/1.png", picker.packAdapter.paths[0])
        assertFalse(packs.findViewById<View>(R.id.sticker_pack_1)!!.isSelected)
        tap(sticker(0))
        assertEquals(StoreSection.STICKERS, storeSection())

        buy("editor_sticker_pack_3")
        assertEquals(View.GONE, sticker(0).findViewById<View>(R.id.picker_lock)!!.visibility)
        tap(sticker(0))
        val view = ImageEditor.imageStickerViewOf(editor)
        val item = view.viewModel.items.values.single()
        val x = item.centerX
        // Dragging from the centre 20 px to the right moves the sticker by that much, within 1 px.
        touch(view, item.centerX, item.centerY, item.centerX + 20, item.centerY)
        assertEquals(x + 20, item.centerX, 1f)
        val handle = item.rotateDstRect
        val scale = item.scale
        // Dragging the rotate handle 30 px to the right both turns the sticker to a negative angle
        // and enlarges it.
        touch(view, handle.centerX(), handle.centerY(), handle.centerX() + 30, handle.centerY())
        assertTrue(item.rotateAngle < 0f && item.scale > scale)
        // A tap on the delete handle removes the only sticker.
        touch(view, item.deleteDstRect.centerX(), item.deleteDstRect.centerY())
        assertTrue(view.viewModel.items.isEmpty())
        // Of two more, the earlier one moved aside and removed: a third one keeps the later.
        tap(sticker(0))
        val earlier = view.viewModel.items.values.single()
        // Moving it left by twice its bitmap width takes it aside, so that it and the later
        // sticker can be touched separately.
        touch(view, earlier.centerX, earlier.centerY, earlier.centerX - earlier.bitmap.width * 2, earlier.centerY)
        tap(sticker(1))
        val later = view.viewModel.items.values.last()
        // A tap on the earlier sticker selects it before its corner is tapped.
        touch(view, earlier.centerX, earlier.centerY)
        // The touch lands at the top-left corner of its scaled bounds: a 100 px wide bitmap at
        // scale 1.5 puts it 75 px left of the centre. Afterwards only the later sticker and the
        // third remain.
        touch(view, earlier.centerX - earlier.bitmap.width * earlier.scale / 2, earlier.centerY - earlier.bitmap.height * earlier.scale / 2)
        tap(sticker(2))
        assertEquals(later, view.viewModel.items.values.first())
        assertEquals(2, view.viewModel.items.size)

        val plain = shown()
        tap(sticker(0))
        // Applying merges the placed stickers into the picture, so the shown bitmap differs from
        // the plain one taken before.
        tap(toolbar.mainAction)
        assertEquals(ImageEditor.Mode.DEFAULT, editor.mode)
        val merged = shown()
        assertFalse(merged.sameAs(plain))
        tap(toolbar.stickerTab)
        tap(sticker(1))
        // Leaving through the other-modes action discards the newly placed sticker: the sticker
        // view is removed and the picture stays as merged.
        tap(toolbar.otherModesAction)
        assertNull(ImageEditor.imageStickerViewOf(editor))
        assertTrue(shown().sameAs(merged))
    }

    @Test
    fun aRatioLocksTheCropFrameUntilTappedAgainRotateTurnsThePictureAndApplyCropsIt() {
        open()
        tap(toolbar.cropTab)
        assertEquals(listOf(ImageEditor.Mode.CROP, View.VISIBLE), listOf(editor.mode, (settings.binding.cropSelector as View).visibility))
        // The crop view is found by its tag inside the editor's root.
        val crop = (editor.binding.root as FrameLayout).findViewWithTag<CropView>("TAG_CROP_VIEW")
        val square = settings.findViewById<View>(R.id.editor_crop_1_1)
        tap(square)
        val frame = crop.overlayView.frame()
        assertTrue(crop.options.fixAspectRatio)
        // The 1:1 option locks the frame square, to within 1 px.
        assertEquals(frame.width(), frame.height(), 1f)
        tap(square)
        assertFalse(crop.options.fixAspectRatio)
        // The first tap on 1:1 locks the ratio, the second unlocks it, and this third tap locks it
        // again so the applied crop is square.
        tap(square)
        // The crop's primary action turns the picture by 90 degrees.
        tap(toolbar.cropPrimaryAction)
        assertEquals(90, crop.rotatedDegrees)
        tap(toolbar.mainAction)
        assertEquals(ImageEditor.Mode.DEFAULT, editor.mode)
        // Turned a quarter clockwise, the left half is on top.
        val cropped = shown()
        assertEquals(cropped.width.toFloat(), cropped.height.toFloat(), 1f)
        // Turned, the 60×40 picture is 40 wide, so a square crop of it is at most 40 on a side.
        assertTrue(cropped.width < 40)
        assertEquals(listOf(left, left, right), listOf(cropped.getPixel(1, 1), cropped.getPixel(cropped.width - 2, 1), cropped.getPixel(1, cropped.height - 2)))
    }

    @Test
    fun aBoughtFramePreviewsOverThePictureApplyKeepsItAndBackRestoresTheOneBefore() {
        open()
        tap(toolbar.framesTab)
        val list = (settings.binding.framesPicker as FramesPicker).binding.recyclerView
        fun frame(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        // Twelve frames are offered, and the first is locked until the frames are bought.
        assertEquals(listOf(ImageEditor.Mode.FRAMES, 12), listOf(editor.mode, list.adapter!!.itemCount))
        assertEquals(View.VISIBLE, frame(0).findViewById<View>(R.id.picker_lock)!!.visibility)
        tap(frame(0))
        assertEquals(StoreSection.FRAMES, storeSection())

        buy("avatar_frames")
        assertEquals(View.GONE, frame(0).findViewById<View>(R.id.picker_lock)!!.visibility)
        tap(frame(0))
        val first = shown().getPixel(1, 1)
        // A frame changes the corner pixel while (15, 20), inside the left half, keeps the
        // picture's colour.
        assertNotEquals(left, first)
        assertEquals(left, shown().getPixel(15, 20))
        tap(toolbar.mainAction)
        assertEquals(ImageEditor.Mode.DEFAULT, editor.mode)
        assertEquals(first, shown().getPixel(1, 1))
        tap(toolbar.framesTab)
        // Trying a second frame changes the corner again; leaving through the other-modes action
        // drops it and restores the frame applied before, with the filter strip visible again.
        tap(frame(1))
        assertNotEquals(first, shown().getPixel(1, 1))
        tap(toolbar.otherModesAction)
        assertEquals(ImageEditor.Mode.DEFAULT, editor.mode)
        assertEquals(View.VISIBLE, (settings.binding.filterPicker as View).visibility)
        assertEquals(first, shown().getPixel(1, 1))
    }

    @Test
    fun saveWritesTheEditOverItsSlotOrIntoAFreeSlotAndLeavingWithUnsavedEditsAsksFirst() {
        open()
        tap(toolbar.cropTab)
        tap(toolbar.cropPrimaryAction)
        tap(toolbar.mainAction)
        val edited = shown()
        // The quarter turn makes the 60×40 picture taller than it is wide.
        assertTrue(edited.height > edited.width)
        // Back with unsaved edits raises a dialog, and its close button keeps the editor open.
        activity.onBackPressedDispatcher.onBackPressed()
        StartApp.settle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        tap(dialog.findViewById(R.id.close_button))
        assertEquals(7, activity.currentScreen)

        tap(toolbar.filterListAction)
        // The save action writes the edit over slot 0's file and clears the unsaved flag.
        assertTrue(BitmapFactory.decodeFile(file.path).sameAs(edited))
        assertFalse(editor.hasEdits)
        // A picture that has no gallery slot goes into the first free one.
        editor.pendingId = -1
        tap(toolbar.filterListAction)
        val slot = AppConfig.getInstance().savedImages[1]!!
        assertTrue(BitmapFactory.decodeFile(DisplayUtils.resolveFile(activity, slot).path).sameAs(edited))

        // With nothing unsaved, back goes straight to screen 0 and no new dialog appears.
        activity.onBackPressedDispatcher.onBackPressed()
        StartApp.settle()
        assertEquals(0, activity.currentScreen)
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }
}
