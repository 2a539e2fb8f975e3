/*
 * Each withDatabase call makes a new SQLiteWrapper around the given database, with 0 as its second
 * argument. The manager is held for callers to read.
 */
package app.widgets;

import android.database.sqlite.SQLiteDatabase;

import db.sqlite.SQLiteWrapper;

/** Storage over a managed database; an opened database is handed out wrapped. */
public final class DatabaseStorage {
    public final Object manager;

    public DatabaseStorage(Object manager) {
        this.manager = manager;
    }

    public Object withDatabase(SQLiteDatabase database) {
        return new SQLiteWrapper(database, 0);
    }
}
