package parser.token;

/**
 * Declare the interface to hold all bitwise operators.
 *
 */
public interface BitwiseOperator extends BinaryOperator {
}
