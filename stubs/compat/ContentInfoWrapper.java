// Stand-in for an AndroidX core compat piece (content info, input content, insets) that the served core 1.6.0 keeps private or lacks.
package compat;

import support.PlatformWrapper;

/** Content being inserted (AndroidX ContentInfoCompat), over its platform object. */
public final class ContentInfoWrapper {
    public final PlatformWrapper compat;

    public ContentInfoWrapper(PlatformWrapper compat) {
        this.compat = compat;
    }
}
