/*
 * Gives every thread it makes a name ending in a running number, so the threads one factory has
 * made can be told apart.
 */
package pool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names the threads it makes by kind: kind 1 makes the disk IO workers. */
public final class WorkerThreadFactory implements ThreadFactory {
    public final int kind;
    private final AtomicInteger count = new AtomicInteger();

    public WorkerThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // getAndIncrement numbers from 0 and is atomic, so concurrent calls on one factory get
        // distinct numbers.
        thread.setName(String.format("arch_disk_io_%d", count.getAndIncrement()));
        return thread;
    }
}
