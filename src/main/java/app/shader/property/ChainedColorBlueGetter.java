/*
 * Shared instance that reports the same getColorBlue name as ColorBlueGetter and passes that
 * getter's instance to ColorPropertyRoot as its source.
 */
package app.shader.property;

public final class ChainedColorBlueGetter extends ColorPropertyRoot {
    public static final ChainedColorBlueGetter instance = new ChainedColorBlueGetter(ColorBlueGetter.instance);
    public static final String propertyName = "getColorBlue";

    @Override
    public final String getPropertyName() {
        return propertyName;
    }

    public ChainedColorBlueGetter(ColorPropertyRoot source) {
        super(source);
    }
}
