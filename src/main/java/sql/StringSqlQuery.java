/*
 * Wraps fixed SQL text as a SqlQuery whose binding step does nothing.
 */
package sql;

import db.sqlite.SQLiteWrapper;
import query.SqlQuery;

/** A query given as plain SQL text, with nothing to bind. */
public final class StringSqlQuery implements SqlQuery {
    public final String sql;

    public StringSqlQuery(String sql) {
        this.sql = sql;
    }

    @Override
    public String getSql() {
        return sql;
    }

    /**
     * The text must carry no placeholders, since none of them get values.
     */
    @Override
    public void bindTo(SQLiteWrapper program) {
    }
}
