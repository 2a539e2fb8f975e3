package parser.token;

/**
 * Represent the unary '!' operator token.
 *
 */
public final class NotOperator implements UnaryOperator {

  /**
   * Unary negation; BangColonOperator's "!:" is a separate token.
   */
  public static final NotOperator INSTANCE = new NotOperator();

  @Override
  public final String toString() {
    return "!";
  }

}
