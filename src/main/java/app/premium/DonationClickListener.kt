/*
 * Handles clicks on the profile screen in two modes chosen by index. Index 0 ignores the clicked
 * view and, depending on AppConfig.framesUnlocked, inflates one of two dialogs. One is a
 * color-picker dialog whose thirteen color buttons all feed one shared ProfileAction through
 * DialogRunnableClickListener. The other is an add-color dialog whose add button runs a
 * TaskRunnable. Every other index animates the view and schedules ProfileAction(owner, 1), or
 * without a view records the current screen in premiumFrom and switches MainActivity to screen 3.
 */
package app.premium

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import albetra.core.R
import albetra.core.activity.MainActivity
import albetra.image_editor.widget.ImageEditorSettings
import albetra.image_editor.widget.frames_picker.FramesPicker

import screens.ProfileListener
import bindings.EditorBinding

import androidx.appcompat.app.AlertDialog
import dialogs.Dialogs
import app.editor.ui.ScreenRefreshTask as ProfileAction
import screens.ProfileScreen
import config.AppConfig
import app.ui.TaskRunnable
import app.media.DialogActionClickListener
import app.media.DialogRunnableClickListener
import app.media.MediaUtils
import views.ViewLookup

/**
 * The [View.OnClickListener] of the [ProfileScreen].
 * Index 0 shows one of two dialogs, depending on the stored unlock state;
 * any other index animates the clicked view or, without one, switches the screen.
 *
 * @param owner The [ProfileScreen]
 */
class DonationClickListener(
    private val owner: ProfileScreen,
    private val index: Int
) : View.OnClickListener {
    /**
     * Called when the user clicks a button of the [ProfileScreen].
     *
     * @param view The clicked item
     */
    override fun onClick(view: View?) {
        // Index 0 never looks at the view parameter, so it opens its dialog without any click
        // animation.
        when (index) {
            0 -> {
                // Reads the listener once; a null listener makes index 0 a no-op with no dialog
                // shown.
                val listener = owner.listener
                if (listener != null) {
                    val profileListener = listener as ProfileListener
                    // Both casts are unchecked until run time; a d that is not a MainActivity
                    // throws ClassCastException here.
                    val activity = profileListener.d as MainActivity
                    // The unlock flag is read through the context of the frames picker inside the
                    // activity's editor binding, so activity.binding must already be set; the !!
                    // throws NullPointerException if it is not.
                    val isUnlocked = AppConfig.getInstance(
                        (((activity.binding!!.third as EditorBinding).e as ImageEditorSettings)
                            .binding.framesPicker as FramesPicker).context
                    ).framesUnlocked
                    // true opens the thirteen-color picker, false opens the add-color dialog.
                    if (isUnlocked) {
                        // Created once before the dialog so that all color buttons share the same
                        // ProfileAction instance. It takes the listener's c cast to ProfileScreen,
                        // so that cast must hold or index 0 throws.
                        val profileAction = ProfileAction(profileListener.c as ProfileScreen, 0)
                        // No dialog is built while the activity is finishing, because a dialog
                        // attached to a window that is going away can fail to show.
                        if (!activity.isFinishing) {
                            // Inflated with no parent and attachToRoot false, since the
                            // AlertDialog becomes the view's container through setView below.
                            val dialogView = LayoutInflater
                                .from(activity)
                                .inflate(
                                    R.layout.layout_dialog_color_picker,
                                    null,
                                    false
                                )
                            // Each required child is looked up, and a missing one throws
                            // NullPointerException naming its resource id. A layout change that
                            // drops a button therefore fails here when the dialog opens, not later
                            // on click.
                            val closeButton = ViewLookup.findChildViewById(R.id.close_button, dialogView) as AppCompatImageView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        dialogView.resources.getResourceName(R.id.close_button)
                                    )
                                )
                            val blackButton = ViewLookup.findChildViewById(R.id.black_button, dialogView) as AppCompatImageView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        dialogView.resources.getResourceName(R.id.black_button)
                                    )
                                )
                            val blueButton = ViewLookup.findChildViewById(R.id.blue_button, dialogView) as AppCompatImageView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        dialogView.resources.getResourceName(R.id.blue_button)
                                    )
                                )
                            val brownButton = ViewLookup.findChildViewById(R.id.brown_button, dialogView) as AppCompatImageView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        dialogView.resources.getResourceName(R.id.brown_button)
                                    )
                                )
                            val cyanButton = ViewLookup.findChildViewById(R.id.cyan_button, dialogView) as AppCompatImageView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        dialogView.resources.getResourceName(R.id.cyan_button)
                                    )
                                )
                            val grayButton = ViewLookup.findChildViewById(R.id.gray_button, dialogView) as AppCompatImageView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        dialogView.resources.getResourceName(R.id.gray_button)
                                    )
                                )
                            val greenButton = ViewLookup.findChildViewById(R.id.green_button, dialogView) as AppCompatImageView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        dialogView.resources.getResourceName(R.id.green_button)
                                    )
                                )
                            val magentaButton = ViewLookup.findChildViewById(R.id.magenta_button, dialogView) as AppCompatImageView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        dialogView.resources.getResourceName(R.id.magenta_button)
                                    )
                                )
                            val orangeButton = ViewLookup.findChildViewById(R.id.orange_button, dialogView) as AppCompatImageView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        dialogView.resources.getResourceName(R.id.orange_button)
                                    )
                                )
                            val pinkButton = ViewLookup.findChildViewById(R.id.pink_button, dialogView) as AppCompatImageView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        dialogView.resources.getResourceName(R.id.pink_button)
                                    )
                                )
                            val purpleButton = ViewLookup.findChildViewById(R.id.purple_button, dialogView) as AppCompatImageView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        dialogView.resources.getResourceName(R.id.purple_button)
                                    )
                                )
                            val redButton = ViewLookup.findChildViewById(R.id.red_button, dialogView) as AppCompatImageView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        dialogView.resources.getResourceName(R.id.red_button)
                                    )
                                )
                            val whiteButton = ViewLookup.findChildViewById(R.id.white_button, dialogView) as AppCompatImageView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        dialogView.resources.getResourceName(R.id.white_button)
                                    )
                                )
                            val yellowButton = ViewLookup.findChildViewById(R.id.yellow_button, dialogView) as AppCompatImageView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        dialogView.resources.getResourceName(R.id.yellow_button)
                                    )
                                )
                            // The inflated root must be a FrameLayout or this cast throws
                            // ClassCastException.
                            val layout = dialogView as FrameLayout
                            val dialogBuilder = AlertDialog.Builder(activity)
                            dialogBuilder.setView(layout)
                            // Dialogs.create receives the configured builder; the listeners are
                            // attached afterwards so that each can hold the created dialog.
                            val dialog = Dialogs.create(activity, dialogBuilder)
                            // Unlike the color buttons, the close button uses
                            // DialogActionClickListener, which takes only the dialog and a code,
                            // not the profileAction.
                            closeButton.setOnClickListener(DialogActionClickListener(dialog, 1))
                            // Each color button passes the shared profileAction plus its own
                            // number. Each number from 2 to 14 is used exactly once, in the order
                            // yellow, brown, cyan, gray, black, blue, green, magenta, orange,
                            // pink, purple, red, white.
                            blackButton.setOnClickListener(DialogRunnableClickListener(dialog, profileAction, 6))
                            blueButton.setOnClickListener(DialogRunnableClickListener(dialog, profileAction, 7))
                            greenButton.setOnClickListener(DialogRunnableClickListener(dialog, profileAction, 8))
                            magentaButton.setOnClickListener(DialogRunnableClickListener(dialog, profileAction, 9))
                            orangeButton.setOnClickListener(DialogRunnableClickListener(dialog, profileAction, 10))
                            pinkButton.setOnClickListener(DialogRunnableClickListener(dialog, profileAction, 11))
                            purpleButton.setOnClickListener(DialogRunnableClickListener(dialog, profileAction, 12))
                            redButton.setOnClickListener(DialogRunnableClickListener(dialog, profileAction, 13))
                            whiteButton.setOnClickListener(DialogRunnableClickListener(dialog, profileAction, 14))
                            // The lines are not in number order: yellow, brown, cyan and gray take
                            // 2 to 5 but are wired last.
                            yellowButton.setOnClickListener(DialogRunnableClickListener(dialog, profileAction, 2))
                            brownButton.setOnClickListener(DialogRunnableClickListener(dialog, profileAction, 3))
                            cyanButton.setOnClickListener(DialogRunnableClickListener(dialog, profileAction, 4))
                            grayButton.setOnClickListener(DialogRunnableClickListener(dialog, profileAction, 5))
                        }
                    } else {
                        // The add button is wired to TaskRunnable(8, profileListener) through
                        // DialogRunnableClickListener with code 16.
                        val redeem = TaskRunnable(8, profileListener)
                        // Same finishing check as the unlocked path.
                        if (!activity.isFinishing) {
                            val dialogView = LayoutInflater
                                .from(activity)
                                .inflate(
                                    R.layout.layout_dialog_add_color,
                                    null,
                                    false
                                )
                            // add_button is looked up as a LinearLayout, not an image view, so the
                            // layout must declare it with that type or the cast throws.
                            val addButton = ViewLookup.findChildViewById(R.id.add_button, dialogView) as LinearLayout?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        dialogView.resources.getResourceName(R.id.add_button)
                                    )
                                )
                            val closeButton = ViewLookup.findChildViewById(R.id.close_button, dialogView) as AppCompatImageView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        dialogView.resources.getResourceName(R.id.close_button)
                                    )
                                )
                            // The root must again be a FrameLayout.
                            val layout = dialogView as FrameLayout
                            val dialogBuilder = AlertDialog.Builder(activity)
                            dialogBuilder.setView(layout)
                            val dialog = Dialogs.create(activity, dialogBuilder)
                            // The close code here is 3, not the 1 used by the color-picker dialog.
                            closeButton.setOnClickListener(DialogActionClickListener(dialog, 3))
                            addButton.setOnClickListener(DialogRunnableClickListener(dialog, redeem, 16))
                        }
                    }
                }
            }

            else -> {
                // Every index other than 0 shares this branch.
                val refreshOnKillPref = owner
                // A null view means the real action; a non-null view only animates and hands
                // ProfileAction(owner, 1) on.
                if (view == null) {
                    val listener: ProfileListener? =
                        refreshOnKillPref.listener
                    if (listener != null) {
                        val primus = listener as ProfileListener
                        val mainActivity =
                            primus.d as MainActivity
                        // premiumFrom takes currentScreen before showScreen(3) is called, so it
                        // holds the screen that was visible at click time.
                        mainActivity.premiumFrom = mainActivity.currentScreen
                        mainActivity.showScreen(3)
                    }
                } else {
                    // This ProfileAction gets owner and 1, a different number from the 0 used for
                    // the color picker's shared action.
                    MediaUtils.animateThen(view, ProfileAction(refreshOnKillPref, 1))
                }
            }
        }
    }
}
