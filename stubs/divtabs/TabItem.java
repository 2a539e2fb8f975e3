// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package divtabs;

import expressions.Expression;

/** A tab's item: its content, whose action runs when the tab is clicked. */
public final class TabItem {
    public Content content;

    public static final class Content {
        public Action action;
    }

    /** What a click does: its callbacks, and whether it is enabled. */
    public static final class Action {
        public Object callbacks;
        public Expression enabled;
    }
}
