// Stand-in for kotlinx.coroutines' FlowCollector (the library is not on the class path): the
// project's collect.ValueCollector under the name the flow pieces use.
package flow

typealias FlowCollector<T> = collect.ValueCollector<T>
