// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package database;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** What statements of one transaction share: the connection, and what they opened, closed at the end. */
public final class StatementContext implements Closeable {
    public final DatabaseConnection connection;
    public final List<Closeable> opened = new ArrayList<>();

    public StatementContext(DatabaseConnection connection) {
        this.connection = connection;
    }

    @Override
    public void close() {
        for (Closeable closeable : opened) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
        opened.clear();
    }
}
