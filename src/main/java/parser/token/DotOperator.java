/*
 * Stateless plain operator token shared through INSTANCE; toString yields its one-character text.
 */
package parser.token;

/**
 * Represents the '.' operator token.
 *
 */
public final class DotOperator implements Operator {

  public static final DotOperator INSTANCE = new DotOperator();

  @Override
  public final String toString() {
    return ".";
  }
}
