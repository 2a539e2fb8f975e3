package flow

/** Takes the values a Flow emits. */
fun interface FlowCollector<in T> {
    suspend fun emit(value: T)
}
