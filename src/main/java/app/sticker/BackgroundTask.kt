/*
 * Runs one deferred action, chosen by type, and casts its three untyped constructor values to
 * whatever that action needs. Type 0 decodes an asset image and adds it as a new sticker. Type 1
 * starts emoji metadata loading on a given executor. Type 2 ends a view transition, and the
 * remaining types hand their values to other components. A type paired with values of the wrong
 * kinds fails with a ClassCastException only when run executes.
 */
package app.sticker

import android.app.Activity
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import androidx.emoji2.text.j_2
import androidx.emoji2.text.l_2
import androidx.emoji2.text.q_2
import androidx.fragment.app.W
import albetra.image_editor.model.ImageStickerViewItem
import albetra.image_editor.widget.image_editor.ImageEditor
import emoji.BackgroundDefaultLoader
import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor
import loader.MetadataRepoLoaderCallback
import app.display.DisplayUtils

// The type selects which deferred action runs on the three arguments.
class BackgroundTask(
    private val receiver: Any?,
    private val argument: Any?,
    private val extra: Any?,
    private val type: Int
) : Runnable {

    override fun run() {
        // The nested checks route by type: 0 reaches the last branch, 1 the one before it, 2 the
        // next, 3 the exception case, and any other value, such as 4, the banner call.
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type == 3) {
                        com.monetization.ads.exo.drm.f.a_2.c(
                            receiver as com.monetization.ads.exo.drm.f.a_2,
                            argument as com.monetization.ads.exo.drm.f,
                            extra as Exception
                        )
                    } else {
                        com.monetization.ads.mediation.banner.d_2.b(
                            receiver as com.monetization.ads.mediation.banner.d_2,
                            argument as View,
                            extra as com.monetization.ads.mediation.banner.d_2.a_2
                        )
                    }
                } else {
                    // Here the receiver is the parent, the argument is the child whose transition
                    // is ended, and the extra is the item passed on afterwards.
                    val viewGroup: ViewGroup = receiver as ViewGroup
                    val item = extra as androidx.fragment.app.e_2
                    viewGroup.endViewTransition(argument as View)
                    val container = item.c.a as W
                    container.c(item)
                }
            } else {
                val loader = receiver as BackgroundDefaultLoader


                val callback = argument as MetadataRepoLoaderCallback
                val executor = extra as ThreadPoolExecutor
                try {
                    // A null config is turned into an exception so that it follows the same
                    // failure path as any other error below.
                    val config = DisplayUtils.createEmojiConfig(loader.context)
                    if (config == null) {
                        throw RuntimeException(
                            "EmojiCompat font provider not available on this device."
                        )
                    }

                    val metadataLoader = config.b as q_2
                    // The executor is stored while holding that object's lock, so code that
                    // synchronises on the same lock sees it.
                    synchronized(metadataLoader.e) {
                        metadataLoader.g = executor
                    }
                    (config.b as j_2).a(l_2(callback, executor))
                } catch (th: Throwable) {
                    // Every failure, including a missing font provider, is reported to the
                    // callback, and then the executor is shut down.
                    callback.onFailed(th)
                    executor.shutdown()
                }
            }
        } else {
            val fileName = argument as String

            val activity = receiver as ImageEditor
            // Nothing is loaded once the hosting activity is finishing.
            if (!(activity.context as Activity).isFinishing) {
                try {
                    // use closes the asset stream whether decoding succeeds or throws.
                    activity.resources.assets.open(fileName).use { fi ->
                        val bitmap = BitmapFactory.decodeStream(fi)
                        // An asset that cannot be decoded yields null and adds no sticker.
                        if (bitmap != null) {
                            val view = extra as StickerView
                            // The new item takes the view's measured size and shares its delete
                            // and rotate icons.
                            val stickerViewItem = ImageStickerViewItem(
                                bitmap,
                                view.deleteBitmap,
                                view.rotateBitmap,
                                view.measuredWidth,
                                view.measuredHeight
                            )
                            // The previous selection hides its help box, but the new item is not
                            // made current.
                            view.currentItem?.showHelpBox = false
                            val viewModel = view.viewModel
                            // The item is stored under nextKey, which then advances, so keys stay
                            // unique: with nextKey 3 the sticker lands at 3 and the next one at 4.
                            // Because it is last in the linked map, it is drawn on top.
                            viewModel.items.put(viewModel.nextKey, stickerViewItem)
                            viewModel.nextKey++
                            view.invalidate()
                        }
                    }
                } catch (ignored: IOException) {

                }
            }
        }
    }
}
