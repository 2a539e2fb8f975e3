/*
 * Shared instance named setColorRed, built on the ColorRedSetter instance through the two-argument
 * ColorPropertyRoot constructor with a zero byte.
 */
package app.shader.property;

public final class ChainedColorRedSetter extends ColorPropertyRoot {
    public static final ChainedColorRedSetter instance = new ChainedColorRedSetter(ColorRedSetter.instance, (byte) 0);
    public static final String propertyName = "setColorRed";

    @Override
    public final String getPropertyName() {
        return propertyName;
    }

    public ChainedColorRedSetter(ColorPropertyRoot source, byte b) {
        super(source, b);
    }
}
