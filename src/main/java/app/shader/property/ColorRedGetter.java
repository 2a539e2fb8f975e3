/*
 * Shared instance named getColorRed that hands GetColorProperties.RED to ColorPropertyRoot as its
 * Getter; the chained red getter wraps this.
 */
package app.shader.property;

import app.property.accessor.Getter;

public final class ColorRedGetter extends ColorPropertyRoot {
    public static final ColorRedGetter instance = new ColorRedGetter(GetColorProperties.RED);
    public static final String propertyName = "getColorRed";

    @Override
    public final String getPropertyName() {
        return propertyName;
    }

    public ColorRedGetter(Getter getter) {
        super(getter);
    }
}
