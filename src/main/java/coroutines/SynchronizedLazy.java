/*
 * A lazy value: the first getValue runs the initializer and publishes the result with a
 * compare-and-set. Threads racing on the first call may each run the initializer, but all of them
 * return the one value that was stored first.
 */
package coroutines;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import functions.TransactionBlock;

public final class SynchronizedLazy implements Lazy, Serializable {
    /**
     * The updater finds the field by the name "c", so that field must keep its name and stay a
     * volatile Object.
     */
    public static final AtomicReferenceFieldUpdater valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SynchronizedLazy.class, Object.class, "c");
    public volatile TransactionBlock initializer;
    // Holds the value; looked up by name through valueUpdater.
    public volatile Object c;

    public SynchronizedLazy(TransactionBlock initializer) {
        this.initializer = initializer;
        this.c = UninitializedValue.INSTANCE;
    }

    @Override
    public Object getValue() {
        Object obj = c;
        UninitializedValue uninitializedValue = UninitializedValue.INSTANCE;
        if (obj != uninitializedValue) {
            return obj;
        }
        TransactionBlock function0 = initializer;
        // A null initializer means another thread already published a value, so the value field is
        // read directly.
        if (function0 != null) {
            obj = function0.invoke();
            // Publish the computed value unless another thread already did.
            do {
                if (valueUpdater.compareAndSet(this, uninitializedValue, obj)) {
                    // Dropping the initializer after success lets it be collected and tells later
                    // callers to read the stored value.
                    initializer = null;
                    return obj;
                }
            } while (valueUpdater.get(this) == uninitializedValue);
        }
        return c;
    }

    @Override
    public String toString() {
        // Checks the field directly, so printing never runs the initializer.
        return c != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
