/*
 * Shared instance that reports the same getColorGreen name as ColorGreenGetter and passes that
 * getter's instance to ColorPropertyRoot as its source.
 */
package app.shader.property;

public final class ChainedColorGreenGetter extends ColorPropertyRoot {
    public static final ChainedColorGreenGetter instance = new ChainedColorGreenGetter(ColorGreenGetter.instance);
    public static final String propertyName = "getColorGreen";

    @Override
    public final String getPropertyName() {
        return propertyName;
    }

    public ChainedColorGreenGetter(ColorPropertyRoot source) {
        super(source);
    }
}
