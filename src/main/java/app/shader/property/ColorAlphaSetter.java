/*
 * Shared instance named setColorAlpha that hands SetColorProperties.ALPHA to ColorPropertyRoot as
 * its BinaryOperation; the chained alpha setter is built on it.
 */
package app.shader.property;

import app.property.accessor.BinaryOperation;

public final class ColorAlphaSetter extends ColorPropertyRoot {
    public static final ColorAlphaSetter instance = new ColorAlphaSetter(SetColorProperties.ALPHA);
    public static final String propertyName = "setColorAlpha";

    @Override
    public final String getPropertyName() {
        return propertyName;
    }

    public ColorAlphaSetter(BinaryOperation operation) {
        super(operation);
    }
}
