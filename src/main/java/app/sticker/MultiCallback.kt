/*
 * Adapts one object to many callback interfaces. Each callback casts the stored data value to the
 * type it needs and acts on it, so an instance works only for the callbacks that match the data it
 * was built with. The type value is read only by execute, where it picks a database or scheduling
 * job on an event store. The other callbacks record dropped events from a cursor, collect errors,
 * hand an edited bitmap to the UI thread, pass committed input-method content to a view, and
 * update ad state when initialisation completes or a reward is earned.
 */
package app.sticker

import android.app.Activity
import android.content.ClipData
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import albetra.image_editor.widget.image_editor.ImageEditor
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import app.databinding.FramesPanelBinding
import com.yandex.mobile.ads.common.InitializationListener
import com.yandex.mobile.ads.impl.ae1
import com.yandex.mobile.ads.impl.dj
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import queries.QueryFunction
import app.holder.TaggedHolder
import image.loader.ImageDisplayTask
import ads.AdController
import ads.InterstitialBanner
import supply.ContextSupplier
import callbacks.CursorCallback
import defaults.DefaultHandler
import handlers.ErrorHandler
import histogram.ParsingHistogramReporter
import input.InputContent
import listeners.FailureListener
import metrics.ClientMetrics
import metrics.DropReason
import reporting.ErrorCollector
import scheduling.RescheduleTask
import scheduling.UploadTask
import store.CleanupTarget
import store.EventStore
import store.MetricsSource
import store.StoreFunction
import sync.GuardedTask
import transport.DestinationContext

class MultiCallback(
    private val type: Int, private val data: Any?
) : FailureListener,
    GuardedTask,
    OnUserEarnedRewardListener,
    InitializationListener,
    StoreFunction,
    ae1.b_2,
    dj.a_2,
    ContextSupplier,
    ErrorHandler {

    constructor() : this(
        4, DefaultHandler.INSTANCE
    )


    override fun a(l: Long, l1: Long, l2: Long) {
        com.monetization.ads.exo.offline.e_2.a(data as com.monetization.ads.exo.offline.e_2, l, l1, l2)
    }

    /**
     * Expects rows of a count and a transport name, as produced by the expired-events query in
     * execute. Each row records that many events as dropped for being too old. The loop stops at
     * the last row, so an empty cursor records nothing.
     */
    override fun apply(obj: Any?): Any? {
        val cursor = obj as Cursor
        val eventStore = data as EventStore
        while (cursor.moveToNext()) {
            val i = cursor.getInt(0)
            val reason = DropReason.MESSAGE_TOO_OLD
            eventStore.recordDrop(i, reason, cursor.getString(1))
        }
        return null
    }

    /**
     * The exception is appended to the collector's list, which must be an ArrayList, and is then
     * passed to its observer; onError below does the same.
     */
    override fun onFailure(exc: Exception) {
        val collector = data as ErrorCollector
        (collector.errors as ArrayList<Exception>).add(exc)
        collector.observer.onError(exc)
    }

    override fun onError(exc: Exception) {
        val collector = data as ErrorCollector
        (collector.errors as ArrayList<Exception>).add(exc)
        collector.observer.onError(exc)
    }

    fun applyBitmap(bitmap: Bitmap) {
        try {
            // A mutable ARGB_8888 copy is made first and then the original is recycled, so the
            // caller's bitmap is unusable afterwards. If the copy runs out of memory, the original
            // is left unrecycled and the fallback task is posted instead.
            val bitmapNew = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            bitmap.recycle()
            val activity = data as ImageEditor
            // Tasks are posted to the UI thread only while the context exists and the activity is
            // not finishing.
            if (activity.context != null && !(activity.context as Activity).isFinishing) {
                (activity.context as Activity).runOnUiThread(
                    ImageDisplayTask(
                        activity, 3, bitmapNew
                    )
                )
            }
        } catch (e: OutOfMemoryError) {
            val activity = data as ImageEditor
            if (activity.context != null && !(activity.context as Activity).isFinishing) {
                (activity.context as Activity).runOnUiThread(ImageEditorTask(activity, 3))
            }
        }
    }

    fun commitContent(content: TaggedHolder, flags: Int, extra: Bundle?): Boolean {
        var extra = extra
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // Bit 1 asks for read permission on the content; if requesting it throws, the content
            // is refused with false.
            if ((flags and 1) != 0) {
                try {
                    (content.delegate as InputContent).requestPermission()
                } catch (e: Exception) {
                    Log.w(
                        "InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed",
                        e
                    )
                    return false
                }
                val parcelable = (content.delegate as InputContent).unwrap() as Parcelable?
                if (extra == null) {
                    extra = Bundle()
                } else {
                    // The caller's bundle is copied rather than changed before the content info is
                    // added.
                    extra = Bundle(extra)
                }
                extra!!.putParcelable(
                    "androidx.core.view.extra.INPUT_CONTENT_INFO",
                    parcelable
                )
            }
        }
        // Below API 25, or without the flag, the extras pass through unchanged.
        val info = content.delegate as InputContent
        val clip: ClipData = ClipData(info.description, ClipData.Item(info.getContentUri()))
        // Source 2 is the input method; the builder picks the platform's or the legacy form.
        val builder = ContentInfoCompat.Builder(clip, 2)
        builder.setLinkUri(info.getLinkUri())
        builder.setExtras(extra)
        // performReceiveContent returns whatever the view left unhandled, so null means all of it
        // was consumed and the commit succeeds. The data must be a View.
        return if (ViewCompat.performReceiveContent(
                (data as View), builder.build()
            ) == null
        ) {
            true
        } else {
            false
        }
    }

    // The type selects which database or scheduling job runs.
    override fun execute(): Any? {
        val obj = data
        when (type) {
            6 -> {
                // Reads every dropped-event row through the callback, which fills the map and the
                // counts, and returns the resulting metrics. If reading throws, the transaction
                // ends without being marked successful and is rolled back.
                val eventStore = (obj as MetricsSource) as EventStore
                val counts = FramesPanelBinding()
                val hashMap: MutableMap<String, Int> = HashMap<String, Int>()

                val writableDatabase = eventStore.getDatabase()
                writableDatabase.beginTransaction()
                val metricsResult: Any?
                try {
                    val query = writableDatabase.rawQuery(
                        "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                        arrayOfNulls<String>(0)
                    )
                    val cursor = query
                    val callback = CursorCallback(
                        eventStore, hashMap, counts, 4
                    )
                    val result = EventStore.readCursor(
                        cursor,
                        callback
                    )
                    val metrics = result as ClientMetrics
                    writableDatabase.setTransactionSuccessful()
                    val loaded = metrics
                    metricsResult = loaded
                } finally {
                    writableDatabase.endTransaction()
                }
                return metricsResult
            }
            7 -> {
                val eventStore = (obj as CleanupTarget) as EventStore
                val clock = eventStore.wallClock
                val deletedResult: Any?
                val cutoff = clock.getTime().toLong() - eventStore.config.cleanUpAgeMs
                val writableDatabase = eventStore.getDatabase()
                writableDatabase.beginTransaction()
                try {
                    val args = arrayOfNulls<String>(1)
                    args[0] = cutoff.toString()
                    val countQuery = writableDatabase.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    val countCursor = countQuery
                    // Counts per transport are recorded as drops through apply before the rows are
                    // deleted, inside the same transaction, so a failure in either step undoes
                    // both. apply does not read the type 12.
                    val dropRecorder = MultiCallback(
                        12, obj as EventStore
                    )
                    EventStore.readCursor(countCursor, dropRecorder)
                    val deleted = writableDatabase.delete(
                        "events",
                        "timestamp_ms < ?",
                        args
                    )
                    writableDatabase.setTransactionSuccessful()
                    val count = deleted
                    // The result is the number of deleted event rows.
                    deletedResult = count
                } finally {
                    writableDatabase.endTransaction()
                }
                return deletedResult


            }
            8 -> {
                val uploadTask = obj as UploadTask

                val eventStore = uploadTask.store as EventStore

                val writableDatabase = eventStore.getDatabase()
                writableDatabase.beginTransaction()
                try {

                    // Clearing the drop log and stamping the upload time share one transaction, so
                    // they commit together or not at all.
                    writableDatabase.compileStatement("DELETE FROM log_event_dropped").execute()
                    writableDatabase.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.wallClock.getTime()
                    ).execute()
                    writableDatabase.setTransactionSuccessful()
                } finally {
                    writableDatabase.endTransaction()
                }


                return null
            }
            else -> {
                val rescheduleTask = obj as RescheduleTask

                val store = rescheduleTask.store as EventStore
                val query = QueryFunction(27)
                // Every destination context returned by the store query is passed back to the
                // scheduler.
                val transportContexts = store.inTransaction(query) as Iterable<DestinationContext>
                for (context in transportContexts) {
                    rescheduleTask.scheduler.schedule(context, 1, false)
                }
                return null
            }
        }
    }

    override fun get(): Any? {
        // Returns the stored reporter; the cast throws if data holds anything else.
        return data as ParsingHistogramReporter
    }

    override fun onInitializationCompleted() {
        (data as InterstitialBanner).apply {
            // sdkReady is set first. Then each ad kind requested before initialisation is loaded
            // once and its pending flag is cleared.
            sdkReady = true
            if (pendingBanner) {
                loadBanner()
                pendingBanner = false
            }
            if (pendingInterstitial) {
                loadInterstitial()
                pendingInterstitial = false
            }
            if (pendingRewarded) {
                loadRewarded(ignorePremium)
                pendingRewarded = false
            }
        }
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        (data as AdController).apply {
            // Records that the reward was earned and ends the wait for it.
            rewardEarned = true
            waitingForReward = false
        }
    }

    override fun a(ae: ae1, i: Int) {
        com.monetization.ads.exo.offline.c_2.a(data as com.monetization.ads.exo.offline.c_2, ae, i)
    }
}
