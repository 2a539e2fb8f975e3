package tabs;

/** A tab of a tabs layout, at its position. */
public final class Tab {
    public final int position;

    public Tab(int position) {
        this.position = position;
    }
}
