/*
 * A single-method block whose result comes back untyped, as Object.
 */
package functions;

/** A block that computes one value. */
public interface TransactionBlock {
    Object invoke();
}
