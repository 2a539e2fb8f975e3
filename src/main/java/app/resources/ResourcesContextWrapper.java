/*
 * Applies a theme to a base context and lets callers reach the Resources that ContextThemeWrapper
 * itself provides.
 */
package app.resources;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

/** A themed context whose own resources are wrapped. */
public class ResourcesContextWrapper extends ContextThemeWrapper {
    public ResourcesContextWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }

    /** The resources of the wrapped context, unwrapped. */
    public static Resources superResources(ResourcesContextWrapper wrapper) {
        return wrapper.baseResources();
    }

    /**
     * Calls super.getResources() through an instance method, because only inside the class can
     * super skip a subclass's getResources override.
     */
    private Resources baseResources() {
        return super.getResources();
    }
}
