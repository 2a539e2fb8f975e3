// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package divcore;

/** A view that hosts bound content and handles its actions. */
public interface DivHostView {
    Object getActionHandler();
}
