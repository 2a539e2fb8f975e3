/*
 * An immutable holder whose storage reference is set once at construction.
 */
package app.data;

/** Keeps the storage that opens the database. */
public final class StorageHolder {
    public final Object storage;

    public StorageHolder(Object storage) {
        this.storage = storage;
    }
}
