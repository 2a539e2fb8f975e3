/*
 * Three modes for initializing a lazy value across threads.
 */
package coroutines;

public enum LazyThreadSafetyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE
}
