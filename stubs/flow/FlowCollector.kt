// Stand-in for kotlinx.coroutines' flow pieces (the library is not on the class path, and its SafeCollector is internal).
package flow

/** Takes the values a Flow emits. */
fun interface FlowCollector<in T> {
    suspend fun emit(value: T)
}
