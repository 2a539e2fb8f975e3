/*
 * Builds a separate Resources object from the base's AssetManager, DisplayMetrics and
 * Configuration, so lookups use the same assets and settings.
 */
package app.resources;

import android.content.res.Resources;

/** Resources over the same assets, metrics and configuration as the ones it wraps. */
public final class WrappedResources extends Resources {
    public WrappedResources(Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
    }
}
