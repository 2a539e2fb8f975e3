package app.tasks;

/** A finished task and its result. */
public interface RefreshCallback {
    Object getResult();
}
