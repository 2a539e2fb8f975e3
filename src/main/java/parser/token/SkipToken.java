/*
 * Marker token with no text or state, shared through INSTANCE.
 */
package parser.token;

public final class SkipToken implements Token {
  public static final SkipToken INSTANCE = new SkipToken();
}
