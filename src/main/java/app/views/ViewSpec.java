/*
 * Single-method contract whose result comes back as Object, so callers cast it to the type they
 * expect.
 */
package app.views;

/** A description of a view, resolved into the value it stands for. */
public interface ViewSpec {
    Object resolve();
}
