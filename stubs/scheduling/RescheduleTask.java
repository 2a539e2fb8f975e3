// Stand-in for Google DataTransport's WorkInitializer: the store and the scheduler that every
// destination with events waiting is handed to again.
package scheduling;

import store.EventStore;

import transport.DestinationContext;

public class RescheduleTask {
    public final EventStore store;
    public final Scheduler scheduler;

    public RescheduleTask(EventStore store, Scheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }

    public interface Scheduler {
        void schedule(DestinationContext context, int attempt, boolean force);
    }
}
