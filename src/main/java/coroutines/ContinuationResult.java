package coroutines;

import functions.ScopeBlock;
import runtime.Continuation;
import runtime.CoroutineContext;
import runtime.EmptyCoroutineContext;

public final class ContinuationResult implements Continuation {
    public Object result;
    public ScopeBlock delegate;
    public Object state;
    public Continuation continuation;

    /**
     * Always the empty context, so no dispatcher or job is attached.
     */
    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object obj) {
        // Drops the continuation reference and keeps only the outcome.
        continuation = null;
        result = obj;
    }
}
