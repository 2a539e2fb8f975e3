package parser.token;

/**
 * Represent the unary '+' operator token.
 *
 */
public final class AddOperator implements UnaryOperator {

  /**
   * Unary plus; prints "+" exactly like the binary PlusSign.
   */
  public static final AddOperator INSTANCE = new AddOperator();

  @Override
  public final String toString() {
    return "+";
  }

}
