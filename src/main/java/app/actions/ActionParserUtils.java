package app.actions;

import app.holder.ObserverWrapper;

public final class ActionParserUtils {
    private ActionParserUtils() {
    }

    /** Cuts a listener transport off from its listener, so the service can no longer reach it. */
    public static void dispose(Object transport) {
        ((ObserverWrapper) transport).listenerHolder = null;
    }
}
