package parser.token;

/**
 * Represent any operator token.
 *
 */
public interface Operator extends Token {
}
