package tabs;

import java.util.List;

/** A row of tabs: their items and the listener told of a selection. */
public class TabsLayout {
    public Object selectionListener;
    public List<?> tabItems;
}
