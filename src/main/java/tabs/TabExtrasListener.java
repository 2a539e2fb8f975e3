package tabs;

import java.util.HashMap;

/** Told which page a tab selects, and of the extras a tab carries. */
public interface TabExtrasListener {
    void selectPage(Tab tab);

    void acceptMap(HashMap<?, ?> extras);
}
