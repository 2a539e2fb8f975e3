/*
 * One click listener serves three kinds of tap. kind picks the branch and decides what owner and
 * data are cast to, and kinds without a branch do nothing.
 */
package editor.listeners

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import albetra.core.R
import app.threading.MainThreadPoster
import app.avatar.gallery.ImageViewHolder
import app.premium.GalleryScreen
import java.io.File

/**
 * Click actions by kind. 2: a list row is tapped (owner its ImageViewHolder); 3: an empty gallery
 * slot is tapped (owner the gallery's MainThreadPoster); 4: the snackbar of a saved image opens that file (owner is the activity,
 * data its path).
 */
class SnackbarActionListener(val owner: Any, val kind: Int, val data: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // A row of the category strip or item grid: its press animation, whose end hands the
            // row to the list's listener.
            2 -> (owner as ImageViewHolder).animatorSet?.start()
            // An empty gallery slot: the avatar screen, where a new avatar is made and saved.
            3 -> ((owner as MainThreadPoster).b as GalleryScreen).listener?.activity?.let {
                it.removeScreen("SCREEN_GALLERY")
                it.showScreen(0)
            }
            4 -> {
                val activity = owner as Activity
                // FileProvider turns the file path into a content URI, and the read grant lets the
                // viewing app open it. The authority must match a provider declared in the
                // manifest, or getUriForFile throws.
                val uri = FileProvider.getUriForFile(activity, "albetra.cats_warriors.avatarsmaker.provider", File(data as String))
                val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // If no app can view images, startActivity throws, and a toast says so instead.
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity.applicationContext, R.string.error_no_activity, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
