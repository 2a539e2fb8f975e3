/*
 * Pairs the work with the serial executor it runs on again, so each run waits its turn behind the
 * others.
 */
package tasks;

import executor.SerialExecutor;

/** A piece of work that runs again, in turn, on its serial executor (TaskRunnable 10). */
public final class ScheduledTask {
    public final SerialExecutor executor;
    public final Runnable work;

    public ScheduledTask(SerialExecutor executor, Runnable work) {
        this.executor = executor;
        this.work = work;
    }
}
