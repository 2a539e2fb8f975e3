/*
 * Shared instance that reports the same getColorAlpha name as ColorAlphaGetter and passes that
 * getter's instance to ColorPropertyRoot as its source.
 */
package app.shader.property;

public final class ChainedColorAlphaGetter extends ColorPropertyRoot {
    public static final ChainedColorAlphaGetter instance = new ChainedColorAlphaGetter(ColorAlphaGetter.instance);
    public static final String propertyName = "getColorAlpha";

    @Override
    public final String getPropertyName() {
        return propertyName;
    }

    public ChainedColorAlphaGetter(ColorPropertyRoot source) {
        super(source);
    }
}
