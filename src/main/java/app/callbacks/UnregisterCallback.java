/*
 * Turns a finished task's Boolean result into an outcome: true returns null and false throws a
 * StatusException. A null result fails on unboxing, and a non-Boolean result fails on the cast.
 */
package app.callbacks;

import com.google.android.gms.common.api.Status;

import app.api.StatusException;
import app.tasks.ResultHandler;
import app.tasks.FinishedTask;

// Fails with status 13 when the listener was already unregistered.
public final class UnregisterCallback implements ResultHandler {

  @Override
  public Object checkResult(FinishedTask refreshCallback) throws StatusException {
    
    if (!((Boolean) refreshCallback.getResult()).booleanValue()) {
      throw new StatusException(new Status(13, "listener already unregistered"));
    }
    return null;
  }
}
