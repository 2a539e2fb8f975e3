/*
 * checkResult may throw any Exception, leaving the failure for its caller to handle.
 */
package app.tasks;

/** Runs after a task finishes and turns its result into the next one. */
public interface ResultHandler {
    Object checkResult(FinishedTask task) throws Exception;
}
