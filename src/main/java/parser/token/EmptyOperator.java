package parser.token;

/**
 * Represents an operator token without a text form.
 *
 */
public final class EmptyOperator implements Operator {

  /**
   * No toString override, so printing it gives Object's default text.
   */
  public static final EmptyOperator INSTANCE = new EmptyOperator();
}
