package tasks;

/** Common base of the task executors. */
public class TraceSupport {
}
