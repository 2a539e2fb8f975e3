/*
 * Runs runnables on the Android main thread through one process-wide instance: post queues each
 * runnable on the provider's main-looper handler, which HandlerProvider.createHandler builds on
 * first use, so the work runs later on that thread rather than inline in the caller.
 */
package app.executor2;

import android.os.Looper;

import tasks.TraceSupport;
import app.threading.DispatchExecutor;

public final class MainExecutor extends TraceSupport {
  public static final DispatchExecutor gate = new DispatchExecutor(1);
  public static volatile MainExecutor instance;
  public final HandlerProvider handlerProvider = new HandlerProvider();

  public final void post(Runnable runnable) {
    HandlerProvider provider = this.handlerProvider;
    // Lazily create the main-thread handler with double-checked locking.
    if (provider.mainHandler == null) {
      synchronized (provider.lock) {
        if (provider.mainHandler == null) {
          provider.mainHandler = HandlerProvider.createHandler(Looper.getMainLooper());
        }
      }
    }
    provider.mainHandler.post(runnable);
  }

  /**
   * Later callers return the volatile instance without locking; racing first callers all receive
   * the single object created inside the lock.
   */
  public static MainExecutor getInstance() {
    if (instance != null) {
      return instance;
    }
    synchronized (MainExecutor.class) {
      if (MainExecutor.instance == null) {
        MainExecutor.instance = new MainExecutor();
      }
    }
    return MainExecutor.instance;
  }

}
