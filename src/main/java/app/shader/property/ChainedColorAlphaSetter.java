/*
 * Shared instance named setColorAlpha, built on the ColorAlphaSetter instance through the
 * two-argument ColorPropertyRoot constructor with a zero byte.
 */
package app.shader.property;

public final class ChainedColorAlphaSetter extends ColorPropertyRoot {
    public static final ChainedColorAlphaSetter instance = new ChainedColorAlphaSetter(ColorAlphaSetter.instance, (byte) 0);
    public static final String propertyName = "setColorAlpha";

    @Override
    public final String getPropertyName() {
        return propertyName;
    }

    public ChainedColorAlphaSetter(ColorPropertyRoot source, byte b) {
        super(source, b);
    }
}
