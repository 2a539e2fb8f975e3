package parser.token;

/**
 * Represents the contract for the group tokens.
 *
 */
public interface GroupToken extends Token {
}
