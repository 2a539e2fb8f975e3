package editor.listeners

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import albetra.core.R
import java.io.File

/**
 * Click actions by kind. 4: the snackbar of a saved image opens that file (owner is the activity,
 * data its path).
 */
class SnackbarActionListener(val owner: Any, val kind: Int, val data: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            4 -> {
                val activity = owner as Activity
                val uri = FileProvider.getUriForFile(activity, "albetra.cats_warriors.avatarsmaker.provider", File(data as String))
                val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity.applicationContext, R.string.error_no_activity, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
