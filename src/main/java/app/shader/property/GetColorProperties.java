/*
 * Each reader shifts its channel's byte to the bottom and masks it off; for 0xFF123456, RED gives
 * 0x12 and BLUE gives 0x56.
 */
package app.shader.property;

import app.property.accessor.Getter;

/** The channel readers of an ARGB color. */
public final class GetColorProperties {
    /**
     * The unsigned shift keeps alpha positive: 0xFF000000 >> 24 would give -1, while >>> gives
     * 255.
     */
    public static final Getter ALPHA = color -> color >>> 24;
    public static final Getter RED = color -> (color >> 16) & 0xff;
    public static final Getter GREEN = color -> (color >> 8) & 0xff;
    public static final Getter BLUE = color -> color & 0xff;

    private GetColorProperties() {
    }
}
