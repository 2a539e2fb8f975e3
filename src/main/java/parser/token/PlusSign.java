/*
 * Stateless additive operator token shared through INSTANCE, distinct from the unary plus token.
 */
package parser.token;

/**
 * Represent the '+' operator token.
 *
 */
public final class PlusSign implements AdditiveOperator {

  public static final PlusSign INSTANCE = new PlusSign();

  @Override
  public final String toString() {
    return "+";
  }

}
