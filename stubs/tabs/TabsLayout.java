// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package tabs;

import java.util.List;

/** A row of tabs: their items and the listener told of a selection. */
public class TabsLayout {
    public Object selectionListener;
    public List<?> tabItems;
}
