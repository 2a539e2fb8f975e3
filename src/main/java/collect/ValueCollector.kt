package collect

/** Receives the values a flow emits. */
interface ValueCollector<T> {
    suspend fun emit(value: T)
}
