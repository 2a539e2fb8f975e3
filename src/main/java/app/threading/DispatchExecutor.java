package app.threading;

import app.executor2.MainExecutor;

import java.util.concurrent.Executor;

public final class DispatchExecutor implements Executor {
    public final int kind;

    public DispatchExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(final Runnable runnable) {
        // Kind 0 runs the task inline on the calling thread; any other kind hands it to the shared
        // executor's four disk IO threads.
        switch (this.kind) {
            case 0:
                runnable.run();
                return;
            default:
                MainExecutor.getInstance().handlerProvider.executor.execute(runnable);
                return;
        }
    }
}
