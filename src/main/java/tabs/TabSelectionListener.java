package tabs;

/** Told when a tab is clicked. */
public interface TabSelectionListener {
    void handleItemClick(Tab tab);
}
