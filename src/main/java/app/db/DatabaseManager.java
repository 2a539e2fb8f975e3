/*
 * Mutable state: database stays null and openCount stays 0 until the database is opened, and
 * usingThreads is an insertion-ordered set typed as Object.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedHashSet;

/** The open database of a helper, how often it was opened and the threads using it. */
public final class DatabaseManager {
    public final Object openHelper;
    public SQLiteDatabase database;
    public int openCount;
    public final Object usingThreads = new LinkedHashSet<Thread>();

    public DatabaseManager(Object openHelper) {
        this.openHelper = openHelper;
    }
}
