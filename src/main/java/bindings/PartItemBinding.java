/*
 * Holds one grid row's six views in fields fixed at construction. They are typed Object, so each
 * reader casts to the view class it expects, and a mismatch fails with ClassCastException.
 */
package bindings;

/**
 * The item grid's row (ImageAdapter mode 1): root, the part's (or menu entry's) image, the lock's
 * background and icon, the menu entry's label and the part's name (debug parts).
 */
public final class PartItemBinding {
    public final Object root;
    public final Object partImage;
    public final Object lockBackground;
    public final Object lockIcon;
    public final Object label;
    public final Object partName;

    public PartItemBinding(Object root, Object partImage, Object lockBackground, Object lockIcon, Object label, Object partName) {
        this.root = root;
        this.partImage = partImage;
        this.lockBackground = lockBackground;
        this.lockIcon = lockIcon;
        this.label = label;
        this.partName = partName;
    }
}
