/*
 * Stateless separator token outside the operator hierarchy, shared through INSTANCE.
 */
package parser.token;

/**
 * Represent the ',' token.
 *
 */
public final class Comma implements Token {

  public static final Comma INSTANCE = new Comma();

  @Override
  public final String toString() {
    return ",";
  }

}
