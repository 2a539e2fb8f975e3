package parser.token;

/**
 * Declares the interface for the unary operator tokens.
 *
 */
public interface UnaryOperator extends Operator {
}
