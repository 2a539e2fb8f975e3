/*
 * Holds a date-time as a millisecond timestamp with no zone; DEFAULT_TIME_ZONE names UTC for
 * wherever a zone is needed.
 */
package app.time;

import java.util.TimeZone;

/** A moment of an expression's date-time value. */
public final class DateTimeValue {
    public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getTimeZone("UTC");
    public final long timestampMillis;

    public DateTimeValue(long timestampMillis) {
        this.timestampMillis = timestampMillis;
    }
}
