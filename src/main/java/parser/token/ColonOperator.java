/*
 * Stateless plain operator token, typed neither unary nor binary, shared through INSTANCE.
 */
package parser.token;

/**
 * Represents the ':' operator token.
 *
 */
public final class ColonOperator implements Operator {

  public static final ColonOperator INSTANCE = new ColonOperator();

  @Override
  public final String toString() {
    return ":";
  }
}
