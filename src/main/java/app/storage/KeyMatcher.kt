/*
 * Predicate that is true when an element's key equals expectedKey. Kind 0 reads a StoredRecord's
 * id, other kinds cast to a different type, and a mismatched element type throws
 * ClassCastException.
 */
package app.storage

import app.records.StoredRecord

class KeyMatcher(expectedKey: String, kind: Int) : (Any?) -> Boolean {
    val kind: Int
    val expectedKey: String

    override operator fun invoke(p1: Any?): Boolean {
        return when (kind) {
            0 -> {
                val record = p1 as StoredRecord
                record.id == expectedKey
            }

            else -> {
                (p1 as e5.g_2).b == expectedKey
            }
        }
    }

    init {
        this.kind = kind
        this.expectedKey = expectedKey
    }
}
