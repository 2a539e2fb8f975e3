/*
 * run casts target to ScheduledTask whatever kind holds, so any other target throws
 * ClassCastException instead of running.
 */
package editor;

import tasks.ScheduledTask;

/** Kind 9 runs a scheduled task's work (TaskRunnable 10 queues it on the task's executor). */
public final class EditorTask implements Runnable {
    public final int kind;
    public final Object target;

    public EditorTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((ScheduledTask) target).work.run();
    }
}
