/*
 * An immutable text shadow description: x and y offsets, blur radius and color. It has value
 * equality and a hash that matches it.
 */
package app.text;

import util.ActionParserUtils;

public final class ShadowParams {
    public final float offsetX;
    public final float offsetY;
    public final float radius;
    public final int color;
    public ShadowParams(float x, float y, float b, int color1) {
        offsetX = x;
        offsetY = y;
        radius = b;
        color = color1;
    }

    @Override
    public boolean equals(Object paramObject) {
        boolean bool = true;
        if (this != paramObject) {
            if (!(paramObject instanceof ShadowParams)) {
                return false;
            }
            ShadowParams shadowparams = (ShadowParams) paramObject;
            // Float.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, unlike ==.
            if (Float.compare(offsetX, shadowparams.offsetX) == 0){
                if (Float.compare(offsetY, shadowparams.offsetY) == 0) {
                    if (Float.compare(radius, shadowparams.radius) == 0){
                        if (color == shadowparams.color) {
                            return bool;
                        }
                    }
                }
            }
            bool = false;
        }
        return bool;
    }

    @Override
    public int hashCode() {
        // floatToIntBits keeps the hash consistent with equality under Float.compare. Each field
        // is folded in with the multiplier 31.
        return ((Float.floatToIntBits(offsetX) * 31 + Float.floatToIntBits(offsetY)) * 31 + Float.floatToIntBits(radius)) * 31 + color;
    }

    @Override
    public String toString() {
        // Builds the text up to "color=" here and passes the color and closing parenthesis to
        // ActionParserUtils.appendAndBuild.
        return ActionParserUtils.appendAndBuild((new StringBuilder()).append("ShadowParams(offsetX=").append(offsetX).append(", offsetY=").append(offsetY).append(", radius=").append(radius).append(", color="), color, ')');
    }
}
