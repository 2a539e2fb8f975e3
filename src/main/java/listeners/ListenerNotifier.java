package listeners;

/** Delivers an event to a registered listener (Play services ListenerHolder.Notifier). */
public interface ListenerNotifier<L> {
    void deliverLocationResult(L listener);
}
