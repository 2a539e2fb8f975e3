// Stand-in for Google DataTransport's ClientMetrics: the dropped-event counts read from the store.
package metrics;

import java.util.Map;

public class ClientMetrics {
    public final Map<String, Integer> droppedEvents;

    public ClientMetrics(Map<String, Integer> droppedEvents) {
        this.droppedEvents = droppedEvents;
    }
}
