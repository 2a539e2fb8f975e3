/*
 * A callback with no arguments and no result that can be written as a lambda.
 */
package functions;

/** An action with no arguments and no result. */
public interface Action {
    void invoke();
}
