/*
 * Unchecked, so it passes through initializer code without throws clauses while keeping its cause.
 */
package errors;

/** Thrown when a start-up initializer cannot be found or created. */
public final class InitializationException extends RuntimeException {
    public InitializationException(Throwable cause) {
        super(cause);
    }
}
