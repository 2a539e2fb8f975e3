/*
 * A map key for one listener registration: two keys match only for the very same listener object
 * together with equal type strings.
 */
package app.callbacks;

/** Names one registered listener: the listener object itself and the kind of its registration. */
public final class CallbackKey {
    public final Object listener;
    public final String type;

    public CallbackKey(Object listener, String type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CallbackKey && ((CallbackKey) o).listener == listener && ((CallbackKey) o).type.equals(type);
    }

    @Override
    public int hashCode() {
        // Hashes the listener by identity, because equals compares the listener by identity.
        return System.identityHashCode(listener) * 31 + type.hashCode();
    }
}
