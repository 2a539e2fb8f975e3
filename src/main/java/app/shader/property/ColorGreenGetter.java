/*
 * Shared instance named getColorGreen that hands GetColorProperties.GREEN to ColorPropertyRoot as
 * its Getter; the chained green getter wraps this instance.
 */
package app.shader.property;

import app.property.accessor.Getter;

public final class ColorGreenGetter extends ColorPropertyRoot {
    public static final ColorGreenGetter instance = new ColorGreenGetter(GetColorProperties.GREEN);
    public static final String propertyName = "getColorGreen";

    @Override
    public final String getPropertyName() {
        return propertyName;
    }

    public ColorGreenGetter(Getter getter) {
        super(getter);
    }
}
