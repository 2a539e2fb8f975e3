// Stand-in for Google DataTransport's SQLiteEventStore, over a database handed to it: the events
// table (timestamp_ms, transport_name), the dropped-event counts (log_event_dropped) and the last
// metrics upload (global_log_event_state).
package store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import metrics.DropReason;

public class EventStore implements MetricsSource, CleanupTarget {
    public final SQLiteDatabase database;
    public final Clock wallClock;
    public final Config config;

    public EventStore(SQLiteDatabase database, Clock wallClock, Config config) {
        this.database = database;
        this.wallClock = wallClock;
        this.config = config;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** The function applied to the cursor, which is closed afterwards. */
    public static Object readCursor(Cursor cursor, StoreFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Each call inserts a new row, unlike DataTransport's SQLiteEventStore, which adds the count
     * to the row already held for that source and reason.
     */
    public void recordDrop(int count, DropReason reason, String source) {
        ContentValues values = new ContentValues();
        values.put("log_source", source);
        values.put("reason", reason.ordinal());
        values.put("events_dropped_count", count);
        database.insert("log_event_dropped", null, values);
    }

    /** The function applied to the database in one transaction. */
    public Object inTransaction(StoreFunction function) {
        database.beginTransaction();
        try {
            Object result = function.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    public interface Clock {
        long getTime();
    }

    public static final class Config {
        public final long cleanUpAgeMs;

        public Config(long cleanUpAgeMs) {
            this.cleanUpAgeMs = cleanUpAgeMs;
        }
    }
}
