/*
 * Ordered from least to most shown; reordering changes each value's ordinal().
 */
package crop;

/** When the crop window's guidelines show: never, while it is touched, always. */
public enum Guidelines {
    OFF, ON_TOUCH, ON
}
