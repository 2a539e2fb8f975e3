/*
 * Shared instance named getColorAlpha that hands GetColorProperties.ALPHA to ColorPropertyRoot as
 * its Getter; the chained alpha getter wraps this instance.
 */
package app.shader.property;

import app.property.accessor.Getter;

public final class ColorAlphaGetter extends ColorPropertyRoot {
    public static final ColorAlphaGetter instance = new ColorAlphaGetter(GetColorProperties.ALPHA);
    public static final String propertyName = "getColorAlpha";

    @Override
    public final String getPropertyName() {
        return propertyName;
    }

    public ColorAlphaGetter(Getter getter) {
        super(getter);
    }
}
