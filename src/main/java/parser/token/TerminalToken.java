/*
 * Stateless marker token with no text form, shared through INSTANCE.
 */
package parser.token;

public final class TerminalToken implements Token {
  public static final TerminalToken INSTANCE = new TerminalToken();
}
