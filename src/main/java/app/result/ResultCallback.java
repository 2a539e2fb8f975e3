/*
 * Receivers cast result themselves, since it arrives as a plain Object.
 */
package app.result;

/** Receives the result of an activity started for a result. */
public interface ResultCallback {
    void onResult(Object result);
}
