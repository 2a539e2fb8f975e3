/*
 * Reads the dialog's input field and stores a positive whole number, then always dismisses the
 * dialog and runs the task.
 */
package app.layout.size

import albetra.core.activity.MainActivity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import app.editor.ui.MainActivityTask
import screens.ProfileListener
import config.AppConfig

/**
 * Kind 2: the span-count dialog's OK stores the number typed (PREF_SPAN_COUNT, 1 or more), closes
 * the dialog and runs the task that applies it. Anything that is not a number is not stored.
 */
class SizeClickListener(
    val activity: MainActivity,
    val binding: ProfileListener,
    val dialog: AlertDialog,
    val task: MainActivityTask,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Trim, then toIntOrNull: " 3 " gives 3, while "", "2.5" or text give null. Zero and
        // negative numbers fail the test below, so PREF_SPAN_COUNT keeps its old value.
        val count = (binding.inputValue as AppCompatEditText).text.toString().trim().toIntOrNull()
        if (count != null && count > 0) {
            AppConfig.getInstance().putInt(count, "PREF_SPAN_COUNT")
        }
        dialog.dismiss()
        task.run()
    }
}
