/*
 * Stateless operator token shared through INSTANCE; toString gives back its two-character source
 * text.
 */
package parser.token;

/**
 * Represents the '!:' operator token.
 *
 */
public final class BangColonOperator implements Operator {

  public static final BangColonOperator INSTANCE = new BangColonOperator();

  @Override
  public final String toString() {
    return "!:";
  }
}
