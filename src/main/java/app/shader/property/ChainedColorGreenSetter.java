/*
 * Shared instance named setColorGreen, built on the ColorGreenSetter instance through the
 * two-argument ColorPropertyRoot constructor with a zero byte.
 */
package app.shader.property;

public final class ChainedColorGreenSetter extends ColorPropertyRoot {
    public static final ChainedColorGreenSetter instance = new ChainedColorGreenSetter(ColorGreenSetter.instance, (byte) 0);
    public static final String propertyName = "setColorGreen";

    @Override
    public final String getPropertyName() {
        return propertyName;
    }

    public ChainedColorGreenSetter(ColorPropertyRoot source, byte b) {
        super(source, b);
    }
}
