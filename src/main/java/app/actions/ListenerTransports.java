/*
 * Static helper with a private constructor; dispose casts its argument, so anything but a
 * ListenerTransport throws ClassCastException.
 */
package app.actions;

import app.holder.ListenerTransport;

public final class ListenerTransports {
    private ListenerTransports() {
    }

    /** Cuts a listener transport off from its listener, so the service can no longer reach it. */
    public static void dispose(Object transport) {
        ((ListenerTransport) transport).listenerHolder = null;
    }
}
