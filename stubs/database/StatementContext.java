// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package database;

import java.io.Closeable;

/** What statements of one transaction share: the connection. */
public final class StatementContext implements Closeable {
    public final DatabaseConnection connection;

    public StatementContext(DatabaseConnection connection) {
        this.connection = connection;
    }

    /** The statements here keep nothing open, so there is nothing to close. */
    @Override
    public void close() {
    }
}
