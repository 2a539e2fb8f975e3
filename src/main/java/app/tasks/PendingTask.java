/*
 * execute takes no input and returns nothing, so any result stays inside the implementation.
 */
package app.tasks;

/** Work run when it is first needed. */
public interface PendingTask {
    void execute();
}
