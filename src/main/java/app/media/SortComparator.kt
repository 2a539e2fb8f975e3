package app.media

import java.util.Comparator

/**
 * Generic [Comparator] that takes a function comparing values of type [T] as its functional argument.
 */
class SortComparator<T>(
    val comparison: (T, T) -> Int,
    val comparatorType: Int
) : Comparator<T> {
    /**
     * Compares two arguments of type [T] via the provided binary lambda [comparison].
     */
    override fun compare(o1: T, o2: T): Int = comparison.invoke(o1, o2)
}
