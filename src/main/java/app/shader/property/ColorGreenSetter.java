/*
 * Shared instance named setColorGreen that hands SetColorProperties.GREEN to ColorPropertyRoot as
 * its BinaryOperation; the chained green setter is built on it.
 */
package app.shader.property;

import app.property.accessor.BinaryOperation;

public final class ColorGreenSetter extends ColorPropertyRoot {
    public static final ColorGreenSetter instance = new ColorGreenSetter(SetColorProperties.GREEN);
    public static final String propertyName = "setColorGreen";

    @Override
    public final String getPropertyName() {
        return propertyName;
    }

    public ColorGreenSetter(BinaryOperation operation) {
        super(operation);
    }
}
