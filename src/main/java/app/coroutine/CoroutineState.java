/*
 * Static holder for an all-null empty UniformValue and a mutable current value.
 */
package app.coroutine;

import app.uniform.UniformValue;

public abstract class CoroutineState {

    public static final UniformValue empty = new UniformValue(null, null, null);
    public static UniformValue current;
}
