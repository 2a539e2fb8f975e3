/*
 * Shared instance named getColorBlue that hands GetColorProperties.BLUE to ColorPropertyRoot as
 * its Getter; the chained blue getter wraps this instance.
 */
package app.shader.property;

import app.property.accessor.Getter;

public final class ColorBlueGetter extends ColorPropertyRoot {
    public static final ColorBlueGetter instance = new ColorBlueGetter(GetColorProperties.BLUE);
    public static final String propertyName = "getColorBlue";

    @Override
    public final String getPropertyName() {
        return propertyName;
    }

    public ColorBlueGetter(Getter getter) {
        super(getter);
    }
}
