/*
 * Subclasses implement settle, and pending, behavior and targetState are kept between the posted
 * steps.
 */
package sheet;

/** Settles a side sheet toward its target state, one posted step at a time (TaskRunnable 26). */
public abstract class StateSettler {
    public boolean pending;
    public Object behavior;
    public int targetState;

    public abstract void settle(int state);
}
