/*
 * Stateless token shared through INSTANCE; its LogicalOperator type places it among binary
 * operators.
 */
package parser.token;

/**
 * Represent the '&&' operator token.
 *
 */
public final class AndOperator implements LogicalOperator {

  public static final AndOperator INSTANCE = new AndOperator();

  @Override
  public final String toString() {
    return "&&";
  }

}
