package app.flow

import collect.ValueCollector
import kotlin.coroutines.Continuation

// The suspending emit reference, seen as a plain three-argument function whose last argument is the continuation.
@JvmField
val emitter = ValueCollector<Any?>::emit as Function3<ValueCollector<Any?>, Any?, Continuation<Unit>, Any?>
