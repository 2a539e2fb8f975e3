/*
 * Keeps a saved-state key's three parts separate and unchanged from construction; no joined form
 * is built here.
 */
package app.state;

/** The parts of a saved-state key: base, optional tag and suffix. */
public final class StateKey {
    public final String base;
    public final String tag;
    public final String suffix;

    public StateKey(String base, String tag, String suffix) {
        this.base = base;
        this.tag = tag;
        this.suffix = suffix;
    }
}
