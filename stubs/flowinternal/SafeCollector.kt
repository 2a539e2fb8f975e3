// Stand-in for kotlinx.coroutines' flow pieces (the library is not on the class path, and its SafeCollector is internal).
package flowinternal

import flow.FlowCollector
import kotlin.coroutines.CoroutineContext

/** Hands a flow's values to [collector] for a collection started in [collectContext]. */
class SafeCollector<T>(private val collector: FlowCollector<T>, val collectContext: CoroutineContext) :
    FlowCollector<T> {
    /**
     * Skips kotlinx's check that emissions stay in collectContext.
     */
    override suspend fun emit(value: T) {
        collector.emit(value)
    }

    /** Nothing is intercepted across emissions here, so there is nothing to release. */
    fun releaseIntercepted() {}
}
