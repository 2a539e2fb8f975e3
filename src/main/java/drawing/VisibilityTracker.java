/*
 * Holds only the flag that keeps a second dispatch from being queued.
 */
package drawing;

/** Tracks views' visibility; a dispatch of the changes is scheduled at most once at a time. */
public final class VisibilityTracker {
    public boolean dispatchScheduled;
}
