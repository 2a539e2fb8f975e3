/*
 * Stateless plain operator token shared through INSTANCE; toString yields its one-character text.
 */
package parser.token;

/**
 * Represents the '?' operator token.
 *
 */
public final class QuestionOperator implements Operator {

  public static final QuestionOperator INSTANCE = new QuestionOperator();

  @Override
  public final String toString() {
    return "?";
  }
}
