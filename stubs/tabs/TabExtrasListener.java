// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package tabs;

import java.util.HashMap;

/** Told which page a tab selects, and of the extras a tab carries. */
public interface TabExtrasListener {
    void selectPage(Tab tab);

    void acceptMap(HashMap<?, ?> extras);
}
