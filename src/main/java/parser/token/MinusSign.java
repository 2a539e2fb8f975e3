/*
 * Stateless additive operator token shared through INSTANCE, distinct from the unary minus token.
 */
package parser.token;

/**
 * Represent the '-' operator token.
 *
 */
public final class MinusSign implements AdditiveOperator {

  public static final MinusSign INSTANCE = new MinusSign();

  @Override
  public final String toString() {
    return "-";
  }

}
