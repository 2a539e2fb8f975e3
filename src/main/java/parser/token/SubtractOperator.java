/*
 * Stateless unary operator token shared through INSTANCE; prints the same text as the additive
 * MinusSign.
 */
package parser.token;

/**
 * Represent the unary '-' operator token.
 *
 */
public final class SubtractOperator implements UnaryOperator {

  public static final SubtractOperator INSTANCE = new SubtractOperator();

  @Override
  public final String toString() {
    return "-";
  }

}
