/*
 * Base for expression functions whose parameters are an ARRAY and an INTEGER, plus a third
 * parameter of the value type when the variant is 1. The constructor fixes the parameter
 * descriptors once from the variant. The function reports valueType as its result type and always
 * reports itself as not composite.
 */
package app.shader.property;

import app.collections.ListUtils;
import app.property.PropertyDescriptor;
import app.property.PropertyType;
import app.texture.ExpressionFunction;

import java.util.List;

public abstract class CompositeProperty extends ExpressionFunction {
    public final int variant;
    public final List parameters;
    public final PropertyType valueType;

    public CompositeProperty(PropertyType propertyType, int i) {
        super(2);
        PropertyType propertyType2 = PropertyType.INTEGER;
        PropertyType propertyType3 = PropertyType.ARRAY;
        this.variant = i;
        this.valueType = propertyType;
        // variant 1 takes an extra value parameter of the value type
        switch (i) {
            case 1:
                this.parameters = ListUtils.listOf(new PropertyDescriptor[]{new PropertyDescriptor(propertyType3), new PropertyDescriptor(propertyType2), new PropertyDescriptor(propertyType)});
                break;
            // Any variant other than 1, including 0 or a negative number, gets only the two
            // parameters; e.g. variant 1 with type T gives [ARRAY, INTEGER, T].
            default:
                this.parameters = ListUtils.listOf(new PropertyDescriptor[]{new PropertyDescriptor(propertyType3), new PropertyDescriptor(propertyType2)});
                break;
        }
    }

    @Override
    public List getParameters() {
        return this.parameters;
    }

    @Override
    public final PropertyType getValueType() {
        return this.valueType;
    }

    @Override
    public final boolean isComposite() {
        return false;
    }
}
