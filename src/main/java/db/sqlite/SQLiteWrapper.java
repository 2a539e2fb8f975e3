/*
 * Wraps either an SQLiteDatabase or an SQLiteProgram behind one Closeable and forwards calls to it
 * by casting the handle. The bind methods cast to SQLiteProgram, while the transaction, exec and
 * query methods cast to SQLiteDatabase, so calling one on the other kind of handle fails at the
 * cast with ClassCastException. rawQuery wraps plain SQL in a StringSqlQuery and sends it through
 * rawQueryWithFactory2, which uses that same SqlQuery for the SQL text and for the
 * QueryCursorFactory.
 */
package db.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;

import sql.StringSqlQuery;
import query.SqlQuery;

import java.io.Closeable;

public class SQLiteWrapper implements Closeable {

    /**
     * One shared empty selection-args array, so every query runs with no bound arguments and no
     * new array is allocated per call.
     */
    public static final String[] EMPTY_ARGS = new String[]{};

    // 0 wraps an SQLiteDatabase, any other value an SQLiteProgram
    public final int kind;
    public final SQLiteClosable handle;

    public SQLiteWrapper(SQLiteClosable handle, int kind) {
        this.kind = kind;
        this.handle = handle;
    }

    @Override
    public final void close() {
        // The cast is chosen by kind alone, not by the handle's runtime type, so kind must agree
        // with the object passed to the constructor.
        switch (kind) {
            case 0:
                ((SQLiteDatabase) handle).close();
                break;
            default:
                ((SQLiteProgram) handle).close();
        }
    }

    public void bindBlob2(int index, byte[] value) {
        ((SQLiteProgram) handle).bindBlob(index, value);
    }

    public void bindDouble2(int index, double value) {
        ((SQLiteProgram) handle).bindDouble(index, value);
    }

    public void bindLong2(int index, long value) {
        ((SQLiteProgram) handle).bindLong(index, value);
    }

    public void bindNull2(int index) {
        ((SQLiteProgram) handle).bindNull(index);
    }

    public void bindString2(int index, String value) {
        ((SQLiteProgram) handle).bindString(index, value);
    }

    public void beginTransaction2() {
        ((SQLiteDatabase) handle).beginTransaction();
    }

    public void setTransactionSuccessful2() {
        ((SQLiteDatabase) handle).setTransactionSuccessful();
    }

    public void endTransaction2() {
        ((SQLiteDatabase) handle).endTransaction();
    }

    public void execSQL2(String sql) {
        ((SQLiteDatabase) handle).execSQL(sql);
    }

    public Cursor rawQuery(String sql) {
        return rawQueryWithFactory2(new StringSqlQuery(sql));
    }

    public Cursor rawQueryWithFactory2(
            SqlQuery sqlQuery) {
        // Passes the query's own SQL, no selection args and a null edit table; the
        // QueryCursorFactory built from the same SqlQuery creates the returned Cursor.
        return ((SQLiteDatabase) handle).rawQueryWithFactory(
                new QueryCursorFactory(sqlQuery), sqlQuery.getSql(), EMPTY_ARGS, null);
    }

}
