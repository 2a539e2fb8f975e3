/*
 * One class implements the bitmap, image-task and screen-recorder callbacks for every kind, and
 * each method acts only for the kinds it serves. Save outcomes are passed to a fresh
 * GalleryCallbacks of kind 5, which owns the spinner, the saved-slot table and the gallery
 * refresh. Handlers that touch views first check activity.binding, which is null once the views
 * are gone.
 */
package app.editor.ui

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import albetra.core.R
import albetra.core.activity.MainActivity
import albetra.image_editor.widget.ImageEditorSettings
import albetra.image_editor.widget.image_editor.ImageEditor
import app.media.DialogActionClickListener
import app.media.MediaUtils
import app.media.ShareClickListener
import app.media.StoreLinkClickListener
import bindings.EditorBinding
import config.AppConfig
import dialogs.Dialogs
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
        // Only kind 5 reacts, by showing the save spinner; the start of a render changes nothing.
        if (kind == 5) {
            GalleryCallbacks(activity, 5).onCancelled()
        }
    }

    override fun onError() {
        // Any kind other than 2 is treated as a failed save: the spinner is hidden and a
        // save-error toast is shown.
        when (kind) {
            2 -> if (activity.binding != null) Toasts.show(activity, R.string.render_error, Toast.LENGTH_SHORT)
            else -> GalleryCallbacks(activity, 5).onError()
        }
    }

    /** Kind 2: the composed avatar is shown in the main screen's image view. */
    override fun onLoaded(bitmap: Bitmap) {
        // When there are no views, the bitmap is not shown anywhere.
        val binding = activity.binding ?: return
        ((binding.fourth as MainLayoutBinding).avatarImage as AppCompatImageView).setImageBitmap(bitmap)
    }

    /** Kind 5: the edited picture is in the gallery, so the editor holds no unsaved edits. */
    override fun onItemSaved(index: Int, path: String) {
        // The slot is stored first, even when there are no views; the edit flag is reset only
        // while the views exist.
        GalleryCallbacks(activity, 5).onItemSaved(index, path)
        val binding = activity.binding ?: return
        ((binding.third as EditorBinding).f as ImageEditor).hasEdits = false
    }

    /** Kind 4: the store reports the sticker pack owned, so the editor and the store unlock it. */
    fun onStickerApplied(packId: String) {
        val binding = activity.binding ?: return
        ((binding.third as EditorBinding).e as ImageEditorSettings).addBoughtStickerPack(packId)
        activity.updateStoreState()
    }

    /** Kind 4: the store does not report the sticker pack, so it is locked again. */
    fun onStickerBought(packId: String) {
        val config = AppConfig.getInstance()
        // remove returns true only when the pack was in the set, so a pack that was not there
        // causes no write and no refresh.
        if (config.boughtStickerPacks.remove(packId)) {
            // The remaining set is saved as one serialized string, and apply writes it in the
            // background.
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

    /** The video is copied into the device's gallery and offered in the share dialog. */
    override fun onRecordingStopped(outputPath: String?) {
        if (activity.binding != null) {
            activity.onRecordingStopped()
        }
        // Without an output path, nothing is saved or shared. With one, the file is copied to the
        // gallery even when the views are gone.
        if (outputPath != null) {
            MediaUtils.saveFileToGallery(activity, outputPath)
            // The dialog is shown only when the views exist and the activity is not finishing.
            if (activity.binding != null && !activity.isFinishing) showShareDialog(outputPath)
        }
    }

    /** Share buttons 0-3 send the video to their app, 4 to any app; then rating and more apps. */
    private fun showShareDialog(path: String) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_share_video, null, false)
        val dialog = Dialogs.create(activity, AlertDialog.Builder(activity).setView(view))
        view.findViewById<View>(R.id.close_button)!!.setOnClickListener(DialogActionClickListener(dialog, 0))
        val apps = intArrayOf(R.id.share_facebook, R.id.share_instagram, R.id.share_youtube, R.id.share_tiktok, R.id.share_other)
        // A button's index in the array is the action number it passes on, so reordering the ids
        // changes which app each button shares to.
        for (action in apps.indices) {
            view.findViewById<View>(apps[action])!!.setOnClickListener(ShareClickListener(activity, dialog, path, action))
        }
        view.findViewById<View>(R.id.share_rate)!!.setOnClickListener(StoreLinkClickListener(activity, dialog, 1))
        view.findViewById<View>(R.id.share_more_apps)!!.setOnClickListener(StoreLinkClickListener(activity, dialog, 0))
    }
}
