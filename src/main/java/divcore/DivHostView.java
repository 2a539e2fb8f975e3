package divcore;

/** A view that hosts bound content and handles its actions. */
public interface DivHostView {
    Object getActionHandler();
}
