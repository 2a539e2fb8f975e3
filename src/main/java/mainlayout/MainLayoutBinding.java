/*
 * An immutable holder of the main screen's views, with every field typed as Object so users cast
 * to the view or nested binding they expect. For example, MainClickListener and MainBackCallback
 * reach the colour panel through the first slot of colorPicker.
 */
package mainlayout;

/**
 * The main screen's binding: its root, the avatar's container and image view, the toolbar and the
 * colour panel (ViewSetBinding), the category and item lists (CompositeHolder) and the tab panel
 * (ViewGroupBinding).
 */
public final class MainLayoutBinding {
    public final Object root;
    public final Object container;
    public final Object avatarImage;
    public final Object toolbar;
    public final Object colorPicker;
    public final Object itemsList;
    public final Object tabPanel;

    public MainLayoutBinding(Object root, Object container, Object avatarImage, Object toolbar, Object colorPicker,
                             Object itemsList, Object tabPanel) {
        this.root = root;
        this.container = container;
        this.avatarImage = avatarImage;
        this.toolbar = toolbar;
        this.colorPicker = colorPicker;
        this.itemsList = itemsList;
        this.tabPanel = tabPanel;
    }
}
