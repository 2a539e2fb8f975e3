/*
 * Handles five kinds of deferred result, chosen by the type code: opening an image in the editor,
 * delivering an activity result, reporting a failed IntentSender launch, storing saved-image JSON,
 * and forwarding an event to a listener. A type 3 call is passed straight on to a static method.
 * The owner and data arguments are untyped, and each branch casts them to the types it expects, so
 * a mismatched type code fails with ClassCastException. The extra integer is used as an id, key or
 * event code, depending on the branch.
 */
package app.editor.ui

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import androidx.activity.k_2
import app.result.ActivityResultPair
import app.result.ResultCallback
import app.sticker.ImageLoadThread
import app.storage2.EventListener
import albetra.image_editor.widget.image_editor.ImageEditor
import config.AppConfig
import bindings.EditorBinding
import app.storage2.EventSource
import androidx.activity.result.contract.ActivityResultContract
import layouts.ViewSetBinding
import java.io.File
import java.io.Serializable
import app.display.DisplayUtils

/**
 * Universal dispatch task for object-based runnables.
 */
class ResultDispatchTask(
    val owner: Any,
    val data: Any?,
    val extra: Int,
    val type: Int,
) : Runnable {

    /**
     * This constructor takes extra before data and only reorders the arguments for the primary
     * constructor.
     */
    constructor(owner: Any, extra: Int, data: Any?, type: Int) : this(owner, data, extra, type)

    override fun run() {
        when (type) {
            0 -> {
                // Open the chosen image in the editor
                val fr = owner as EditorCallbacks
                val activity = fr.activity
                // editorFrom records the current screen before screen 7 opens and the activity's
                // editor is reset. If the path does not resolve to an existing file, the editor
                // screen stays open with nothing loaded.
                activity.editorFrom = activity.currentScreen
                activity.showScreen(7)
                activity.resetEditor()
                val file: File? = DisplayUtils.resolveFile(activity, data as String?)
                if (file != null && file.exists()) {
                    val imageEditor = (activity.binding!!.third as EditorBinding).f as ImageEditor
                    val path = file.absolutePath
                    imageEditor.resetEditor()
                    imageEditor.pendingId = extra
                    imageEditor.pendingPath = path
                    val loadThread = imageEditor.loadThread
                    // A load thread that is still running is interrupted and dropped first. The
                    // new ImageLoadThread is stored in loadThread before it starts, and pendingId
                    // and pendingPath are already set by then.
                    if (loadThread != null && loadThread.isAlive) {
                        loadThread.interrupt()
                        imageEditor.loadThread = null
                    }
                    ImageLoadThread(imageEditor, 0).also { imageEditor.loadThread = it }.start()
                }
            }

            1 -> {
                // Deliver the result to its registered callback or keep it as pending
                val registry = owner as k_2
                val value = (data as ActivityResultContract.SynchronousResult<*>).value
                // No action is taken when extra maps to no key. If a callback is registered, it
                // receives the value only when the key is actually removed from d. Otherwise the
                // key is taken out of g and the value is kept in f under that key.
                val key = registry.a.get(extra) as String?
                if (key != null) {
                    val callbackAndContract = registry.e_4.get(key) as ActivityResultPair?
                    if (callbackAndContract != null && callbackAndContract.callback != null) {
                        val callback = callbackAndContract.callback as ResultCallback
                        if (registry.d.remove(key)) {
                            callback.onResult(value)
                        }
                    } else {
                        registry.g.remove(key)
                        registry.f.put(key, value)
                    }
                }
            }

            2 -> {
                // The exception is packed into an INTENT_SENDER_REQUEST intent. The intent is
                // passed to the owner together with extra and RESULT_CANCELED (0).
                val e = data as IntentSender.SendIntentException
                // The exception travels inside an INTENT_SENDER_REQUEST intent with a cancelled result.
                val fillInIntent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                        e)
                (owner as k_2).a(extra, Activity.RESULT_CANCELED, fillInIntent)
            }

            3 -> {
                com.monetization.ads.exo.drm.f.a_2.b(
                    (owner as com.monetization.ads.exo.drm.f.a_2),
                    (data as com.monetization.ads.exo.drm.f),
                    extra
                )
            }

            4 -> {
                val billing = owner as ViewSetBinding
                // The write happens only while the loader still has its fifth slot set. The JSON
                // string, which may be null, is stored under extra and then saved.
                if (billing.fifth as GalleryCallbacks? != null) {
                    val config = AppConfig.getInstance()
                    val jsonString = data as String?
                    config.savedImages.put(extra, jsonString)
                    config.save()
                }
            }

            else -> {
                ((owner as EventSource).listener as EventListener).onEvent(extra, data as Serializable?)
            }
        }
    }
}
