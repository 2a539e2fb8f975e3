/*
 * getResult returns an untyped Object that callers cast themselves.
 */
package app.tasks;

/** A finished task and its result. */
public interface FinishedTask {
    Object getResult();
}
