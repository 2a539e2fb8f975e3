/*
 * Holds the store list's views grouped by kind rather than by row; the constructor's numbered
 * arguments fill indices 0 to 4.
 */
package app.databinding;

/** The store's list of five rows: each a clickable row with an icon, a progress bar and a title. */
public final class StoreItemsBinding {
    public final Object root;
    public final Object[] rows;
    public final Object[] icons;
    public final Object[] progresses;
    public final Object[] titles;

    public StoreItemsBinding(Object root, Object row1, Object row2, Object row3, Object row4, Object row5,
                             Object icon1, Object icon2, Object icon3, Object icon4, Object icon5,
                             Object progress1, Object progress2, Object progress3, Object progress4, Object progress5,
                             Object title1, Object title2, Object title3, Object title4, Object title5) {
        this.root = root;
        // Index i of rows, icons, progresses and titles belongs to the same row: row3, icon3,
        // progress3 and title3 all land at index 2.
        this.rows = new Object[]{row1, row2, row3, row4, row5};
        this.icons = new Object[]{icon1, icon2, icon3, icon4, icon5};
        this.progresses = new Object[]{progress1, progress2, progress3, progress4, progress5};
        this.titles = new Object[]{title1, title2, title3, title4, title5};
    }
}
