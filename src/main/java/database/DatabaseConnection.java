package database;

import android.database.sqlite.SQLiteDatabase;

/** An open connection to a storage's database. */
public final class DatabaseConnection {
    public final SQLiteDatabase database;

    public DatabaseConnection(SQLiteDatabase database) {
        this.database = database;
    }
}
