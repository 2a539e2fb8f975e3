// Stand-in for Google DataTransport's event store queries: kind 27 lists the destinations that
// have events waiting.
package queries;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import store.StoreFunction;

import transport.DestinationContext;

import java.util.ArrayList;

public class QueryFunction implements StoreFunction {
    public final int kind;

    public QueryFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        ArrayList<DestinationContext> contexts = new ArrayList<>();
        // kind is never read: every instance lists distinct transport_name values from events, not
        // DataTransport's transport_contexts rows.
        try (Cursor cursor = ((SQLiteDatabase) input).rawQuery("SELECT DISTINCT transport_name FROM events", new String[0])) {
            while (cursor.moveToNext()) {
                contexts.add(new DestinationContext(cursor.getString(0)));
            }
        }
        return contexts;
    }
}
