/*
 * Holds the listener as an untyped Object that cannot change after construction.
 */
package app.storage2;

/** An event source: listener is the EventListener its events go to (ResultDispatchTask's other kinds). */
public final class EventSource {
    public final Object listener;

    public EventSource(Object listener) {
        this.listener = listener;
    }
}
