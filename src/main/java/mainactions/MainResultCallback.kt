/*
 * Each instance serves one result source, and its kind selects the branch. Launcher results arrive
 * through onActivityResult and list taps through onResult, while T only matches each launcher's
 * contract. Permission results are compared with true, so a null or false result counts as a
 * denial.
 */
package mainactions

import android.app.Activity
import android.net.Uri
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import albetra.core.App
import albetra.core.R
import albetra.core.activity.MainActivity
import app.editor.ui.MainActivityTask
import app.editor.ui.ResultHandler
import config.AppConfig
import layouts.ViewSetBinding
import mainlayout.MainLayoutBinding
import java.io.File

/**
 * MainActivity's activity results and list taps by kind: 0 the storage permission, 1 a tap in the
 * item grid, 2 a tap in the category strip, 3 the screen-capture consent, 4 the notification
 * permission, 5 and 6 a picked folder, 7 a picked image, 8 a taken photo.
 */
class MainResultCallback<T>(@JvmField val activity: MainActivity, @JvmField val kind: Int) :
    ActivityResultCallback<T>, ResultHandler {

    override fun onActivityResult(result: T) {
        when (kind) {
            // Granting the permission leads to task 3 only when the pending action that asked for
            // it is 0.
            0 -> if (result == true && activity.pendingPermissionAction == 0) {
                MainActivityTask(activity, 3).run()
            }
            3 -> {
                val capture = result as ActivityResult
                if (capture.resultCode == Activity.RESULT_OK && capture.data != null) {
                    activity.screenRecorder.start(capture.resultCode, capture.data)
                }
            }
            4 -> if (result == true) {
                activity.requestScreenCapture()
            }
            7 -> MainActivity.onImagePicked(activity, result as Uri?)
            8 -> if (result == true) {
                // The photo is read from the file at pendingPath, which must be set before the
                // camera is launched, because a null path throws here.
                MainActivity.onImagePicked(activity, Uri.fromFile(File(activity.pendingPath!!)))
            }
            else -> {
                // a picked folder is not used
            }
        }
    }

    override fun onResult(position: Int) {
        // A negative position is ignored, such as the -1 a holder reports once it is no longer
        // bound. A tap that arrives after the binding is gone is ignored too.
        if (position < 0 || activity.binding == null) {
            return
        }
        if (kind == 2) {
            // The tapped category is highlighted and its items fill the grid.
            val adapter = activity.categoriesAdapter
            val previous = adapter.selectedPosition
            // The outgoing category is saved before the tapped one replaces it.
            activity.lastCategory = activity.categoryPosition
            activity.categoryPosition = position
            adapter.selectedPosition = position
            // The "update_selected" payload redraws only the highlight of the old and new rows
            // instead of rebinding them. A previous value of -1 means no row was selected.
            if (previous >= 0) adapter.notifyItemChanged(previous, "update_selected")
            adapter.notifyItemChanged(position, "update_selected")
            activity.refreshItemMenu()
            return
        }
        val name = activity.itemsAdapter.items[position] as String
        // The part of the category, past the positions that have no part of their own.
        var index = activity.categoryPosition
        // The list is walked in order, and each skip can push the index past a later one. With
        // skips 2 and 5, category 4 becomes 5 and then 6.
        for (skipped in App.skippedIndices) {
            if (index >= skipped) {
                index++
            }
        }
        when {
            name == "delete" -> activity.updatePart(index, "clear")
            name == "color" -> activity.showAnimated(
                ((activity.binding!!.fourth as MainLayoutBinding).colorPicker as ViewSetBinding).first as LinearLayout
            )
            name == "image background" -> AlertDialog.Builder(activity)
                .setItems(arrayOf(activity.getString(R.string.pick_gallery), activity.getString(R.string.pick_camera))) { _, which ->
                    if (which == 0) activity.pickImage() else activity.takePhoto()
                }
                .show()
            // The lock is checked after the special names, so delete, colour and background are
            // always free. A locked item opens the unlock dialog and is not selected.
            !AppConfig.getInstance().isPremium && !AppConfig.getInstance().boughtItems.contains(name) ->
                MainActivity.showItemActionsDialog(activity, position)
            else -> {
                val adapter = activity.itemsAdapter
                val previous = adapter.selectedPosition
                adapter.selectedPosition = position
                if (previous >= 0) adapter.notifyItemChanged(previous, "update_selected")
                adapter.notifyItemChanged(position, "update_selected")
                activity.updatePart(index, name)
            }
        }
    }
}
