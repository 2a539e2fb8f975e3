/*
 * Stateless punctuation token, not an operator, shared through INSTANCE and printed by toString.
 */
package parser.token;

/**
 * Represent the ')' token.
 *
 */
public final class CloseParen implements Token {

  public static final CloseParen INSTANCE = new CloseParen();

  @Override
  public final String toString() {
    return ")";
  }

}
