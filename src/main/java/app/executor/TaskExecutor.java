/*
 * Hands each task to a fixed pool of two daemon threads named image-worker. Tasks beyond two wait
 * in the pool's queue, and the daemon flag lets the process exit with work still pending.
 */
package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs image work (composing, saving, decoding thumbnails) on a small pool of background threads.
 */
public final class TaskExecutor implements Executor {
    private final ExecutorService pool = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "image-worker");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
