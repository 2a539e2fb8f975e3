/*
 * Stateless marker token without a toString override, shared through INSTANCE.
 */
package parser.token;

public final class StartToken implements Token {
  public static final StartToken INSTANCE = new StartToken();
}
