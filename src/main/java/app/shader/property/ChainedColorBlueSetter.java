/*
 * Shared instance named setColorBlue, built on the ColorBlueSetter instance through the
 * two-argument ColorPropertyRoot constructor with a zero byte.
 */
package app.shader.property;

public final class ChainedColorBlueSetter extends ColorPropertyRoot {
    public static final ChainedColorBlueSetter instance = new ChainedColorBlueSetter(ColorBlueSetter.instance, (byte) 0);
    public static final String propertyName = "setColorBlue";

    @Override
    public final String getPropertyName() {
        return propertyName;
    }

    public ChainedColorBlueSetter(ColorPropertyRoot source, byte b) {
        super(source, b);
    }
}
