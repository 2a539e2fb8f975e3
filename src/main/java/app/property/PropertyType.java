/*
 * Used by PropertyDescriptor and ExpressionFunction.getValueType to type arguments and results.
 */
package app.property;

/** Types of the values an expression function takes and gives. */
public enum PropertyType {
    INTEGER,
    ARRAY
}
