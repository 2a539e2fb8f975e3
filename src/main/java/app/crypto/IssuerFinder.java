/*
 * An abstract type with one static helper that looks up a theme attribute.
 */
package app.crypto;

import android.content.Context;
import android.util.TypedValue;

/** The contract an activity-result launcher starts; also resolves theme attributes. */
public abstract class IssuerFinder {
    /** The attribute's value in the context's theme, or null when the theme does not set it. */
    public static TypedValue resolveAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        // The true argument follows references, so an attribute that points at another resource
        // resolves to its final value.
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }
}
