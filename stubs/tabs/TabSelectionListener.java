// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package tabs;

/** Told when a tab is clicked. */
public interface TabSelectionListener {
    void handleItemClick(Tab tab);
}
