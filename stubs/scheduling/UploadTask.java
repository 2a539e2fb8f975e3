// Stand-in for Google DataTransport's Uploader as its metrics reset sees it: the store.
package scheduling;

import store.EventStore;

public class UploadTask {
    public final EventStore store;

    public UploadTask(EventStore store) {
        this.store = store;
    }
}
