/*
 * Each writer clears one channel's byte with a mask and ORs in the value's low eight bits, leaving
 * the other channels untouched.
 */
package app.shader.property;

import app.property.accessor.BinaryOperation;

/** The channel writers of an ARGB color. */
public final class SetColorProperties {
    public static final BinaryOperation ALPHA = (color, value) -> (color & 0x00ffffff) | ((value & 0xff) << 24);
    /**
     * For example, RED on 0xFF123456 with 0xAB gives 0xFFAB3456; a value of 300 is cut to 44.
     */
    public static final BinaryOperation RED = (color, value) -> (color & 0xff00ffff) | ((value & 0xff) << 16);
    public static final BinaryOperation GREEN = (color, value) -> (color & 0xffff00ff) | ((value & 0xff) << 8);
    public static final BinaryOperation BLUE = (color, value) -> (color & 0xffffff00) | (value & 0xff);

    private SetColorProperties() {
    }
}
