/*
 * Checks SQLiteWrapper against an in-memory SQLite database: rows are inserted inside a
 * transaction through one reused compiled statement, then read back by an SqlQuery that binds its
 * own argument.
 */
package db.sqlite

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import query.SqlQuery

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SQLiteWrapperTest {
    @Test
    fun statementsRunWithTheirArgumentsBound() {
        val db = SQLiteWrapper(SQLiteDatabase.create(null), 0)
        db.execSQL2("CREATE TABLE cats (name TEXT, age INTEGER)")
        db.beginTransaction2()
        // The statement is compiled once and reused for both rows; each loop wraps it only to bind
        // that row's values before executeInsert runs it.
        val insert = (db.handle as SQLiteDatabase).compileStatement("INSERT INTO cats VALUES (?, ?)")
        listOf("Tom" to 3L, "Kit" to 1L).forEach { (name, age) ->
            SQLiteWrapper(insert, 1).apply { bindString2(1, name); bindLong2(2, age) }
            insert.executeInsert()
        }
        db.setTransactionSuccessful2()
        db.endTransaction2()

        val query = object : SqlQuery {
            override fun getSql() = "SELECT name FROM cats WHERE age > ?"
            // Binds 2 to the placeholder: Tom (age 3) passes age > 2 and Kit (age 1) does not, so
            // exactly one row comes back.
            override fun bindTo(program: SQLiteWrapper) = program.bindLong2(1, 2)
        }
        db.rawQueryWithFactory2(query).use { cursor ->
            assertEquals(1, cursor.count)
            cursor.moveToFirst()
            assertEquals("Tom", cursor.getString(0))
        }
        // A count of 2 shows that both inserts were committed with the transaction.
        db.rawQuery("SELECT count(*) FROM cats").use { it.moveToFirst(); assertEquals(2, it.getInt(0)) }
        db.close()
    }
}
