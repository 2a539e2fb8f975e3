/*
 * A continuation that records the value it is resumed with. Until then, result holds the
 * UninitializedValue sentinel and continuation points to this object. Resuming clears that
 * reference. It always reports the empty coroutine context.
 */
package coroutines;

import functions.ScopeBlock;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ContinuationResult implements Continuation {
    public Object result;
    public ScopeBlock delegate;
    public Object state;
    public Continuation continuation;

    /** Starts with no result yet and itself as the continuation to resume. */
    public ContinuationResult(ScopeBlock block, Object value) {
        delegate = block;
        state = value;
        continuation = this;
        result = UninitializedValue.INSTANCE;
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object obj) {
        // A null continuation marks that resumption has happened. The value passed in is then
        // stored as the result.
        continuation = null;
        result = obj;
    }
}
