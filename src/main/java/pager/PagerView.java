package pager;

/** A pager whose shown page can be set. */
public interface PagerView {
    void setCurrentItem(int item);
}
