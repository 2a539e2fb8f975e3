/*
 * Marker token carrying no data, reached through the shared INSTANCE.
 */
package parser.token;

public final class UnitToken implements Token {
	public static final UnitToken INSTANCE = new UnitToken();
}
