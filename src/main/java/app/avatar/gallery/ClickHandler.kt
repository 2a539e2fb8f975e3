/*
 * Handles clicks on gallery photo tiles and on dialog buttons, with kind choosing the behavior.
 * Kind 0 inflates the image menu, builds one dialog, and gives each menu entry a
 * DialogRunnableClickListener paired with a ResultDispatchTask or a GalleryImageAction. Kind 1
 * writes an empty path into the AppConfig savedImages entry for the tile's position, updates the
 * GalleryScreen, and shows a snackbar with a SlotRestoreClickListener holding the old path.
 * PhotoAdapter creates kinds 0 and 1 with its MainThreadPoster, the holder and the path. The
 * storage and screen lookups go through shared singletons and the activity.
 */
package app.avatar.gallery

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.threading.MainThreadPoster
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import albetra.core.R
import config.AppConfig
import dialogs.Dialogs
import app.editor.ui.EditorCallbacks
import app.editor.ui.ResultDispatchTask
import app.editor.ui.GalleryImageAction
import app.editor.ui.SlotRestoreClickListener
import views.ViewLookup
import com.google.android.material.snackbar.Snackbar
import app.media.DialogActionClickListener
import app.media.DialogRunnableClickListener
import app.premium.GalleryScreen

/**
 * first, second and third are read according to kind. For 0 and 1 they are a MainThreadPoster whose b is a
 * GalleryScreen, a PhotoViewHolder and the image path. Otherwise they are an Activity, a dialog
 * and a Runnable.
 */
class ClickHandler
    (
    val first: Any, val second: Any, val third: Any,
    val kind: Int
) : View.OnClickListener {

    // kind 0: open the image menu, 1: clear the image, else: dismiss the dialog and run the action
    override fun onClick(view: View) {

        // The types of these locals depend on kind, so each branch casts them; a kind passed with
        // the wrong argument types throws ClassCastException.
        val payload = third
        val target = second
        val owner = first

        when (this.kind) {
            0 -> {
                val listenerHolder = owner as MainThreadPoster
                val holder = target as PhotoViewHolder
                // The position is read when the click happens, not when the tile was bound, so it
                // follows any moves since binding.
                val absoluteAdapterPosition = holder.absoluteAdapterPosition
                val resultHandler = (listenerHolder.b as GalleryScreen).listener
                // When the GalleryScreen has no listener the click does nothing; a listener that
                // is not EditorCallbacks throws on the cast.
                if (resultHandler != null) {
                    val editorCallbacks = resultHandler as EditorCallbacks

                    val str = payload as String
                    val resultTask = ResultDispatchTask(
                        editorCallbacks,
                        str,
                        absoluteAdapterPosition,
                        0
                    )

                    // The three actions differ only by mode and go to delete (0), share (1) and
                    // download (2); mode 3 goes to wallpaper further down.
                    val saveTask =
                        GalleryImageAction(editorCallbacks, str, 0)
                    val saveTask2 =
                        GalleryImageAction(editorCallbacks, str, 1)
                    val saveTask3 =
                        GalleryImageAction(editorCallbacks, str, 2)
                    val activity = editorCallbacks.activity
                    // Returns before inflating so no dialog is built for a finishing activity; the
                    // tasks built above are then simply dropped.
                    if (activity.isFinishing) {
                        return
                    }
                    val inflate = LayoutInflater.from(activity).inflate(R.layout.menu_image, null, false)
                    // id always holds the last view looked up, so the exception below names the
                    // first missing view, e.g. R.id.menuShare when only that view is absent.
                    var id = R.id.cancelButton
                    val cancelButton = ViewLookup.findChildViewById(id, inflate) as LinearLayout?
                    if (cancelButton != null) {
                        id = R.id.menuDelete
                        val menuDelete = ViewLookup.findChildViewById(id, inflate) as LinearLayout?
                        if (menuDelete != null) {
                            id = R.id.menuDownload
                            val menuDownload = ViewLookup.findChildViewById(id, inflate) as LinearLayout?
                            if (menuDownload != null) {
                                id = R.id.menuShare
                                val menuShare = ViewLookup.findChildViewById(id, inflate) as LinearLayout?
                                if (menuShare != null) {
                                    id = R.id.menuStickers
                                    val menuStickers = ViewLookup.findChildViewById(id, inflate) as AppCompatImageView?
                                    if (menuStickers != null) {
                                        val layout = inflate as FrameLayout
                                        val alertBuilder = AlertDialog.Builder(activity)
                                        alertBuilder.setView(layout)
                                        // This one dialog is shared by every menu listener; the
                                        // codes 6 and 20 to 24 are passed on to those listeners as
                                        // they are.
                                        val dialog = Dialogs.create(activity, alertBuilder)
                                        menuStickers.setOnClickListener(
                                            DialogActionClickListener(dialog, 6)
                                        )
                                        cancelButton.setOnClickListener(
                                            DialogRunnableClickListener(dialog, resultTask, 20)
                                        )
                                        menuDelete.setOnClickListener(
                                            DialogRunnableClickListener(dialog, saveTask, 21)
                                        )
                                        menuShare.setOnClickListener(
                                            DialogRunnableClickListener(dialog, saveTask2, 22)
                                        )
                                        menuDownload.setOnClickListener(
                                            DialogRunnableClickListener(dialog, saveTask3, 23)
                                        )
                                        // menuWallpaper is found with findViewById and !!, so if
                                        // it is missing a plain NullPointerException is thrown
                                        // without the resource-name message.
                                        layout.findViewById<View>(R.id.menuWallpaper)!!.setOnClickListener(DialogRunnableClickListener(dialog, GalleryImageAction(editorCallbacks, str, 3), 24))
                                        return
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when one of the chained lookups returned null.
                    throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(id)))
                }
                return
            }

            1 -> {
                val listenerHolder = owner as MainThreadPoster
                val photoViewHolder = target as PhotoViewHolder
                val position = photoViewHolder.absoluteAdapterPosition
                val resultHandler = (listenerHolder.b as GalleryScreen).listener
                if (resultHandler != null) {
                    val editorCallbacks = resultHandler as EditorCallbacks
                    val model = editorCallbacks.activity

                    // Only a position already in the map is overwritten with "" and persisted. A
                    // position with no entry leaves storage untouched, but the screen is still
                    // updated below. PhotoAdapter draws "" as an empty placeholder slot.
                    val repository = AppConfig.getInstance()
                    val map = repository.savedImages
                    if (map.containsKey(position)) {
                        map.put(position, "")
                        repository.save()
                    }
                    // If no GalleryScreen is registered under this name, storage has already been
                    // cleared but no UI update or snackbar follows.
                    val galleryScreen = model.findScreen("SCREEN_GALLERY") as? GalleryScreen
                    if (galleryScreen != null) {
                        galleryScreen.updateImage(position, "")

                        val binding = model.binding
                        // binding!! throws when the activity has no binding; its first element
                        // must be the ConstraintLayout that anchors the snackbar.
                        val snackbar = Snackbar.make(
                            binding!!.first as ConstraintLayout,
                            model.getString(R.string.label_image_restored),
                            Snackbar.LENGTH_LONG
                        )
                        // payload is the path from before the clear, so the cancel action receives
                        // the prior value along with the position.
                        val snackActionHandler = SlotRestoreClickListener(
                            position,
                            payload as String,
                            galleryScreen,
                            snackbar
                        )
                        snackbar.setAction(
                            model.getString(R.string.label_cancel),
                            snackActionHandler
                        )
                        snackbar.show()
                    }
                }
                return
            }

            else -> {
                val activity = owner as Activity
                // A finishing activity skips both the dismiss and the action.
                if (activity.isFinishing) {
                    return
                }
                val overlayDialog = target as AlertDialog
                // The dialog is dismissed before the runnable runs, so the action starts with the
                // dialog already closed.
                overlayDialog.dismiss()

                val runnable = payload as Runnable
                runnable.run()
                return
            }
        }
    }
}
