package parser.token;

/**
 * Declares the interface for the binary additive operator tokens ('+' and '-').
 *
 */
public interface AdditiveOperator extends BinaryOperator {
}
