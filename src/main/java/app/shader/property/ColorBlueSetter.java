/*
 * Shared instance named setColorBlue that hands SetColorProperties.BLUE to ColorPropertyRoot as
 * its BinaryOperation; the chained blue setter is built on it.
 */
package app.shader.property;

import app.property.accessor.BinaryOperation;

public final class ColorBlueSetter extends ColorPropertyRoot {
    public static final ColorBlueSetter instance = new ColorBlueSetter(SetColorProperties.BLUE);
    public static final String propertyName = "setColorBlue";

    @Override
    public final String getPropertyName() {
        return propertyName;
    }

    public ColorBlueSetter(BinaryOperation operation) {
        super(operation);
    }
}
