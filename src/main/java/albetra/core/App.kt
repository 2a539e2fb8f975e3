/*
 * Sets the static instance and main-thread poster, then rebuilds the category list from assets and
 * records the part positions owned by linked categories. Both lists are cleared first, so running
 * onCreate again does not duplicate entries.
 */
package albetra.core

import android.app.Application
import android.os.Handler
import android.os.Looper
import app.threading.MainThreadPoster
import albetra.core.model.ImageItem
import app.executor.TaskExecutor

/**
 * The application: it reads the part categories from assets/parts once and holds the executor
 * that composes and loads images off the main thread, and the poster back to the main thread.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        mainThreadExecutor = MainThreadPoster(Handler(Looper.getMainLooper()))
        categories.clear()
        ImageItem.loadParts(this, categories)
        // A linked category ("2_5.0.png") also draws part 5, which then has no category of its
        // own: its position in the part list is skipped when categories are mapped to parts.
        skippedIndices.clear()
        for (item in categories) {
            // Example: preview 2_5.0.png gives 2_5, the text after the underscore is 5, and index
            // 4 is added; 3.0.png adds nothing.
            val number = item.preview.substring(0, item.preview.indexOf("."))
            if (number.contains("_")) {
                skippedIndices.add(number.substring(number.indexOf("_") + 1).toInt() - 1)
            }
        }
        skippedIndices.sort()
    }

    companion object {
        lateinit var instance: App

        @JvmField
        val categories = ArrayList<ImageItem>()

        @JvmField
        val skippedIndices = ArrayList<Int>()

        @JvmField
        val backgroundExecutor = TaskExecutor()

        lateinit var mainThreadExecutor: MainThreadPoster
    }
}
