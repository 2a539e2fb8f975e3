package parser.token;

/**
 * Declares the interface for the binary operator tokens.
 *
 */
public interface BinaryOperator extends Operator {
}
