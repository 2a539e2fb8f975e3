/*
 * Stateless punctuation token outside the operator hierarchy, shared through INSTANCE.
 */
package parser.token;

/**
 * Represent the '(' token.
 *
 */
public final class OpenParen implements Token {

  public static final OpenParen INSTANCE = new OpenParen();

  @Override
  public final String toString() {
    return "(";
  }

}
