/*
 * Holds a record's id, fixed at construction, as its only data.
 */
package app.records;

/** A stored record, found by its id. */
public final class StoredRecord {
    public final String id;

    public StoredRecord(String id) {
        this.id = id;
    }
}
