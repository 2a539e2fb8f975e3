/*
 * An immutable point whose two coordinates are fixed at construction.
 */
package app.curve;

/**
 * A knot of a tone curve: input level x maps to output level y, both 0..255.
 */
public final class ObserverWrapper {
    public final float x;
    public final float y;

    public ObserverWrapper(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
