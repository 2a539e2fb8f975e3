/*
 * A base for continuations that are chained to the caller's continuation; subclasses supply
 * resumeWith.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** A continuation that resumes into the one that called it. */
public abstract class ContinuationImpl implements Continuation<Object> {
    public final Continuation<Object> completion;

    public ContinuationImpl(Continuation<Object> completion) {
        this.completion = completion;
    }

    @Override
    public CoroutineContext getContext() {
        // The context comes from completion, so this step runs in the caller's context.
        return completion.getContext();
    }
}
