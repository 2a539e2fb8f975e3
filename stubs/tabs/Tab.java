// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package tabs;

/** A tab of a tabs layout, at its position. */
public final class Tab {
    public final int position;

    public Tab(int position) {
        this.position = position;
    }
}
