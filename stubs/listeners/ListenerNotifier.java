// Stand-in for a Play services location-client piece: the location library is not served in a form usable here.
package listeners;

/** Delivers an event to a registered listener (Play services ListenerHolder.Notifier). */
public interface ListenerNotifier<L> {
    void deliverLocationResult(L listener);
}
