package app.editor.ui

import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView
import albetra.core.R
import albetra.core.activity.MainActivity
import albetra.image_editor.widget.ImageEditorSettings
import albetra.image_editor.widget.image_editor.ImageEditor
import app.media.MediaUtils
import com.google.android.gms.internal.ads.ge
import config.AppConfig
import helpers.Toasts
import image.loader.BitmapCallback
import image.loader.ImageTaskCallback
import io.github.japskiddin.screenrecorder.ScreenRecorderListener
import mainlayout.MainLayoutBinding
import serialization.ListSerializer

/**
 * MainActivity's listeners by kind: 0 the gallery screen's, 1 the store's, 2 the avatar render's,
 * 3 the screen recorder's, 4 the billing manager's host, 5 the editor picture's save into a gallery
 * slot, 6 the premium screen's. The screens and the billing manager reach the activity through it.
 */
class EditorCallbacks(@JvmField val activity: MainActivity, @JvmField val kind: Int) :
    BitmapCallback, ImageTaskCallback, ScreenRecorderListener {

    /** Kind 2: the render has started; kind 5: the save has started. */
    override fun onCancelled() {
        if (kind == 5) {
            GalleryCallbacks(activity, 5).onCancelled()
        }
    }

    override fun onError() {
        when (kind) {
            2 -> if (activity.binding != null) Toasts.show(activity, R.string.render_error, 0)
            else -> GalleryCallbacks(activity, 5).onError()
        }
    }

    /** Kind 2: the composed avatar is shown in the main screen's image view. */
    override fun onLoaded(bitmap: Bitmap) {
        val binding = activity.binding ?: return
        ((binding.fourth as MainLayoutBinding).avatarImage as AppCompatImageView).setImageBitmap(bitmap)
    }

    /** Kind 5: the edited picture is in the gallery, so the editor holds no unsaved edits. */
    override fun onItemSaved(index: Int, path: String) {
        GalleryCallbacks(activity, 5).onItemSaved(index, path)
        val binding = activity.binding ?: return
        ((binding.third as ge).f as ImageEditor).hasEdits = false
    }

    /** Kind 4: the store reports the sticker pack owned, so the editor and the store unlock it. */
    fun onStickerApplied(packId: String) {
        val binding = activity.binding ?: return
        ((binding.third as ge).e as ImageEditorSettings).addBoughtStickerPack(packId)
        activity.updateStoreState()
    }

    /** Kind 4: the store does not report the sticker pack, so it is locked again. */
    fun onStickerBought(packId: String) {
        val config = AppConfig.getInstance()
        if (config.boughtStickerPacks.remove(packId)) {
            config.preferences.edit()
                .putString("PREF_BOUGHT_STICKER_PACKS", ListSerializer(2).serialize(config.boughtStickerPacks)).apply()
            if (activity.binding != null) {
                activity.updateStoreState()
            }
        }
    }

    override fun onRecordingStarted() {
        if (activity.binding != null) {
            activity.onRecordingStarted()
        }
    }

    /** The video is copied into the device's gallery. */
    override fun onRecordingStopped(outputPath: String?) {
        if (activity.binding != null) {
            activity.onRecordingStopped()
        }
        if (outputPath != null) {
            MediaUtils.saveFileToGallery(activity, outputPath)
        }
    }
}
