// Stand-in for an AndroidX core compat piece (content info, input content, insets) that the served core 1.6.0 keeps private or lacks.
package support;

import android.view.ContentInfo;
import android.view.View;

/**
 * A platform object behind a compat wrapper: kind 15 the view whose window insets are controlled
 * (before API 30), kind 31 a platform ContentInfo.
 */
public final class PlatformWrapper {
    public final int kind;
    public final Object value;

    public PlatformWrapper(int kind, View view) {
        this.kind = kind;
        this.value = view;
    }

    public PlatformWrapper(ContentInfo contentInfo) {
        this.kind = 31;
        this.value = contentInfo;
    }
}
