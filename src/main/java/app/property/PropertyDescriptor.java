/*
 * Pairs a declared parameter with its PropertyType, fixed once constructed.
 */
package app.property;

/** One declared parameter of an expression function. */
public final class PropertyDescriptor {
    public final PropertyType type;

    public PropertyDescriptor(PropertyType type) {
        this.type = type;
    }
}
