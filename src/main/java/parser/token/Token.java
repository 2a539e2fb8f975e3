package parser.token;

/**
 * Represent all the possible tokens.
 *
 */
public interface Token {
}
