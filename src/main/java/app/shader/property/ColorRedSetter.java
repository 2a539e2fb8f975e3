/*
 * Shared instance named setColorRed that hands SetColorProperties.RED to ColorPropertyRoot as its
 * BinaryOperation; the chained red setter is built on it.
 */
package app.shader.property;

import app.property.accessor.BinaryOperation;

public final class ColorRedSetter extends ColorPropertyRoot {
    public static final ColorRedSetter instance = new ColorRedSetter(SetColorProperties.RED);
    public static final String propertyName = "setColorRed";

    @Override
    public final String getPropertyName() {
        return propertyName;
    }

    public ColorRedSetter(BinaryOperation operation) {
        super(operation);
    }
}
