/*
 * Immutable holder: the three values are set once in the constructor and never checked, so readers
 * handle nulls.
 */
package app.uniform;

/** Three looked-up parts kept together; any of them may be null. */
public final class UniformValue {
    public final Object first;
    public final Object second;
    public final Object third;

    public UniformValue(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
