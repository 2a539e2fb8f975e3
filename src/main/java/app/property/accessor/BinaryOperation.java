/*
 * Implemented by SetColorProperties, whose writers keep only the value's low eight bits.
 */
package app.property.accessor;

/** Gives the color with one channel set to the value (0..255). */
public interface BinaryOperation {
    int apply(int color, int value);
}
