// Stand-in for kotlinx.coroutines' flow pieces (the library is not on the class path, and its SafeCollector is internal).
package flow

/** A cold stream of values, handed one by one to the collector that collects it. */
interface Flow<out T> {
    suspend fun collectSuspending(collector: FlowCollector<T>)
}
