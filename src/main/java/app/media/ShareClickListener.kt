/*
 * Handles a click in a share dialog, where actionType picks one of five paths. Values 0 to 3 each
 * pass path and a fixed target package name to MediaUtils.shareVideo. Any other value copies the
 * file at path into a "shared" folder under the app cache, exposes the copy through FileProvider
 * and sends it with a plain ACTION_SEND intent. Every path first checks that the activity is not
 * finishing and only then dismisses the dialog.
 */
package app.media

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import albetra.cats_warriors.avatarsmaker.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class ShareClickListener(
    val activity: Activity,
    val dialog: AlertDialog,
    val path: String,
    val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> { // Facebook
                // If the activity is already finishing, nothing runs at all, not even the dismiss,
                // so no dialog or launch touches a dying activity.
                if (!activity.isFinishing) {
                    dialog.dismiss()
                    MediaUtils.shareVideo(activity, path, "com.facebook.katana")
                }
            }
            1 -> { // Instagram
                if (!activity.isFinishing) {
                    dialog.dismiss()
                    MediaUtils.shareVideo(activity, path, "com.instagram.android")
                }
            }
            2 -> { // YouTube
                if (!activity.isFinishing) {
                    dialog.dismiss()
                    MediaUtils.shareVideo(activity, path, "com.google.android.youtube")
                }
            }
            3 -> { // TikTok
                if (!activity.isFinishing) {
                    dialog.dismiss()
                    MediaUtils.shareVideo(activity, path, "com.zhiliaoapp.musically")
                }
            }
            else -> { // Default
                if (!activity.isFinishing) {
                    dialog.dismiss()
                    val locale = MediaUtils.isRussianLocale
                    val file = File(path)
                    val sharedDir = File(activity.cacheDir, "shared")
                    // mkdirs is only tried when the folder is missing; if it fails, the click ends
                    // after the dismiss with no copy and no message.
                    if (sharedDir.exists() || sharedDir.mkdirs()) {
                        // The copy always has this one name, so each generic share overwrites the
                        // previous copy.
                        val destFile = File(sharedDir, "shared_files.mp4")
                        try {
                            FileInputStream(file).use { inStream ->
                                FileOutputStream(destFile).use { outStream ->
                                    val buffer = ByteArray(1024)
                                    // read returns -1 at end of stream, which ends the loop. For
                                    // example, a 2500-byte file is written as 1024, 1024 and 452
                                    // bytes.
                                    var length: Int = inStream.read(buffer)
                                    while (length > 0) {
                                        outStream.write(buffer, 0, length)
                                        length = inStream.read(buffer)
                                    }
                                }
                            }
                            // The authority must match a FileProvider declared for this app, and
                            // the cache "shared" folder must be one of its configured paths.
                            // Otherwise getUriForFile throws IllegalArgumentException, which
                            // neither catch block below handles.
                            val contentUri = FileProvider.getUriForFile(
                                activity,
                                "albetra.cats_warriors.avatarsmaker.provider",
                                destFile
                            )
                            val shareIntent = Intent()
                            shareIntent.setAction(Intent.ACTION_SEND)
                            shareIntent.type = "video/*"
                            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                            // The message string takes three format arguments: the app name, an
                            // info string and a store link.
                            shareIntent.putExtra(
                                Intent.EXTRA_TEXT,
                                activity.getString(
                                    R.string.video_share_message,
                                    activity.getString(R.string.app_name),
                                    activity.getString(R.string.more_info_app),
                                    "https://play.google.com/store/apps/details?id=albetra.cats_warriors.avatarsmaker"
                                )
                            )
                            // Without this flag, the receiving app could not open the content URI
                            // it gets in EXTRA_STREAM.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                            // The intent is started directly, with no chooser; if no app can take
                            // it, the ActivityNotFoundException branch shows a toast.
                            activity.startActivity(shareIntent)
                        } catch (e: ActivityNotFoundException) {
                            // Shown when no installed app handles the intent.
                            Toast.makeText(
                                activity.applicationContext,
                                R.string.share_error, Toast.LENGTH_SHORT
                            ).show()
                        } catch (e: IOException) {
                            // The copy failed, so nothing is shared; the user hears it.
                            Toast.makeText(activity.applicationContext, R.string.share_error, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }
}
