// Stand-in for Google DataTransport's client-metrics cursor reader: each row of
// (log_source, reason, events_dropped_count) adds its count to the source's total.
package callbacks;

import android.database.Cursor;

import metrics.ClientMetrics;

import store.EventStore;
import store.StoreFunction;

import java.util.Map;

public class CursorCallback implements StoreFunction {
    public final Map<String, Integer> counts;

    public CursorCallback(EventStore store, Map<String, Integer> counts, Object builder, int kind) {
        this.counts = counts;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            String source = cursor.getString(0);
            Integer count = counts.get(source);
            // Counts for all reasons merge into one total here; DataTransport keeps a separate
            // entry per reason.
            counts.put(source, (count == null ? 0 : count) + cursor.getInt(2));
        }
        return new ClientMetrics(counts);
    }
}
