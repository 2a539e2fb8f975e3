/*
 * An immutable wrapper that holds one value, set once in the constructor.
 */
package app.data;

/** A component handed out by a provider. */
public final class ProvidedComponent {
    public final Object value;

    public ProvidedComponent(Object value) {
        this.value = value;
    }
}
