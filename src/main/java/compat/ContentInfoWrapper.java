package compat;

import support.PlatformWrapper;

/** Content being inserted (AndroidX ContentInfoCompat), over its platform object. */
public final class ContentInfoWrapper {
    public final PlatformWrapper compat;

    public ContentInfoWrapper(PlatformWrapper compat) {
        this.compat = compat;
    }
}
