package flow

/** A cold stream of values, handed one by one to the collector that collects it. */
interface Flow<out T> {
    suspend fun collectSuspending(collector: FlowCollector<T>)
}
