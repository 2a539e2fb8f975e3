/*
 * Hooks a SqlQuery into SQLite's cursor factory so that its arguments are bound to the compiled
 * program just before the cursor is built around it.
 */
package db.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import query.SqlQuery;

/** Makes the cursor of a raw query after the query has bound its arguments to the program. */
public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
    public final SqlQuery query;

    public QueryCursorFactory(SqlQuery query) {
        this.query = query;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery program) {
        // Binding comes first because the cursor runs the program with whatever arguments it holds
        // when it is read.
        query.bindTo(new SQLiteWrapper(program, 1));
        return new SQLiteCursor(driver, editTable, program);
    }
}
