package albetra.image_editor

import albetra.core.activity.MainActivity
import albetra.core.activity.StartApp
import albetra.image_editor.widget.CropSelector
import albetra.image_editor.widget.ImageEditorSettings
import albetra.image_editor.widget.filter_picker.FilterPicker
import albetra.image_editor.widget.frames_picker.FramesPicker
import albetra.image_editor.widget.image_editor.ImageEditor
import albetra.image_editor.widget.image_editor.ImageViewTouch
import albetra.image_editor.widget.sticker_picker.StickerPicker
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.display.DisplayUtils
import app.editor.ui.EditorCallbacks
import app.editor.ui.ResultDispatchTask
import app.layout.size.CropBinding
import com.google.android.gms.internal.ads.ge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageEditorTest {
    @Test
    fun aGalleryImageOpensInTheEditorAndEachToolShowsItsPanel() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StartApp.settle()
        val file = DisplayUtils.createImageFile(activity)!!
        val picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        picture.eraseColor(Color.RED)
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // What the gallery's "edit" runs for the image in slot 0.
        ResultDispatchTask(EditorCallbacks(activity, 0), file.name, 0, 0).run()
        StartApp.settle()
        assertEquals(7, activity.currentScreen)
        val editorBinding = activity.binding!!.third as ge
        val editor = editorBinding.f as ImageEditor
        val shown = ((editor.binding.c as ImageViewTouch).drawable as BitmapDrawable).bitmap
        assertEquals(40, shown.width)
        assertEquals(Color.RED, shown.getPixel(5, 5))

        val settings = editorBinding.e as ImageEditorSettings
        val toolbar = settings.binding.toolbar as CropBinding
        fun tap(button: Any?) {
            (button as View).performClick()
            StartApp.settle()
        }
        tap(toolbar.stickerTab)
        assertEquals(ImageEditor.Mode.STICKERS, editor.mode)
        val stickers = settings.binding.stickerPicker as StickerPicker
        assertEquals(View.VISIBLE, stickers.visibility)
        assertEquals(3, stickers.packAdapter.itemCount)
        tap(toolbar.otherModesAction)

        tap(toolbar.cropTab)
        assertEquals(ImageEditor.Mode.CROP, editor.mode)
        assertEquals(View.VISIBLE, (settings.binding.cropSelector as CropSelector).visibility)
        assertNotNull((editor.binding.b as FrameLayout).findViewWithTag<View>("TAG_CROP_VIEW"))
        tap(toolbar.otherModesAction)

        tap(toolbar.framesTab)
        assertEquals(ImageEditor.Mode.FRAMES, editor.mode)
        val frames = settings.binding.framesPicker as FramesPicker
        assertEquals(12, (frames.binding.recyclerView as RecyclerView).adapter!!.itemCount)
        tap(toolbar.otherModesAction)

        tap(toolbar.filterTab)
        assertEquals(ImageEditor.Mode.DEFAULT, editor.mode)
        val filters = settings.binding.filterPicker as FilterPicker
        assertEquals(View.VISIBLE, filters.visibility)
        assertEquals(33, ((filters.binding.c as RecyclerView).adapter!!).itemCount)
    }
}
