package parser.token;

/**
 * Declares the interface for the logical operator tokens.
 *
 */
public interface LogicalOperator extends BinaryOperator {
}
