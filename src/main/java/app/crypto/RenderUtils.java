/*
 * Forwards to the spec's own resolve and returns its result unchanged.
 */
package app.crypto;

import app.views.ViewSpec;

public final class RenderUtils {
    private RenderUtils() {
    }

    public static Object resolve(ViewSpec spec) {
        return spec.resolve();
    }
}
