/*
 * Stateless operator token shared through INSTANCE; typed directly as binary, not as bitwise.
 */
package parser.token;

/**
 * Represent the '^' operator token.
 *
 */
public final class XorOperator implements BinaryOperator {

  public static final XorOperator INSTANCE = new XorOperator();

  @Override
  public final String toString() {
    return "^";
  }

}
