/*
 * Subclasses describe one expression function: its parameter list, its result type and whether it
 * is composite, with kind fixed at construction.
 */
package app.texture;

import app.property.PropertyType;

import java.util.List;

/** An expression function: its declared parameters and the type of its value. */
public abstract class ExpressionFunction {
    public final int kind;

    public ExpressionFunction(int kind) {
        this.kind = kind;
    }

    public abstract List getParameters();

    public abstract PropertyType getValueType();

    public abstract boolean isComposite();
}
