/*
 * Shared instance that reports the same getColorRed name as ColorRedGetter and passes that
 * getter's instance to ColorPropertyRoot as its source.
 */
package app.shader.property;

public final class ChainedColorRedGetter extends ColorPropertyRoot {
    public static final ChainedColorRedGetter instance = new ChainedColorRedGetter(ColorRedGetter.instance);
    public static final String propertyName = "getColorRed";

    @Override
    public final String getPropertyName() {
        return propertyName;
    }

    public ChainedColorRedGetter(ColorPropertyRoot source) {
        super(source);
    }
}
