// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package pager;

/** A pager whose shown page can be set. */
public interface PagerView {
    void setCurrentItem(int item);
}
