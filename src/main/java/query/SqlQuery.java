/*
 * getSql gives the text to compile, and bindTo then fills that compiled program's arguments.
 */
package query;

import db.sqlite.SQLiteWrapper;

/** A query's SQL text and the arguments it binds to a compiled program. */
public interface SqlQuery {
    String getSql();

    void bindTo(SQLiteWrapper program);
}
