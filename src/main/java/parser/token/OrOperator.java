/*
 * Stateless logical binary operator token shared through INSTANCE and printed by toString.
 */
package parser.token;

/**
 * Represent the '||' operator token.
 *
 */
public final class OrOperator implements LogicalOperator {

  public static final OrOperator INSTANCE = new OrOperator();

  @Override
  public final String toString() {
    return "||";
  }

}
