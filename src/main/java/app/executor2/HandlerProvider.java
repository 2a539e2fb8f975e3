/*
 * Builds Android Handlers for a given Looper, preferring asynchronous ones whose messages are not
 * held back by the looper's synchronization barriers. MainExecutor fills the volatile mainHandler
 * field under lock, so one main-looper handler is created and then reused. The class also owns a
 * fixed pool of four worker threads.
 */
package app.executor2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import pool.WorkerThreadFactory;

import tasks.TraceSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HandlerProvider extends TraceSupport {
  public final Object lock = new Object();
  public final ExecutorService executor = Executors.newFixedThreadPool(4, new WorkerThreadFactory(1));
  /**
   * Volatile so the unlocked first check in MainExecutor.post sees either null or a fully built
   * Handler.
   */
  public volatile Handler mainHandler;

  public static Handler createHandler(Looper looper) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return Handler.createAsync(looper);
    } else {
      // The async Handler constructor is hidden before API 28, so reach it through reflection.
      try {
        final Class<Handler> handlerClass = Handler.class;
        final Class<?>[] paramTypes = {Looper.class, Handler.Callback.class, boolean.class};
        final Constructor<Handler> constructor = handlerClass.getDeclaredConstructor(paramTypes);
        final Object[] constructorArgs = {looper, null, true};
        return constructor.newInstance(constructorArgs);
      } catch (IllegalAccessException e) {
        return new Handler(looper);
      } catch (InstantiationException e) {
        return new Handler(looper);
      } catch (NoSuchMethodException e) {
        return new Handler(looper);
      } catch (InvocationTargetException e) {
        return new Handler(looper);
      }

    }
  }
}
