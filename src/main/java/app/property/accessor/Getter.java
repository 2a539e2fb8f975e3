/*
 * Implemented by GetColorProperties, whose four readers always return 0..255 for any int.
 */
package app.property.accessor;

/** Reads one channel (0..255) of an ARGB color. */
public interface Getter {
    int get(int color);
}
