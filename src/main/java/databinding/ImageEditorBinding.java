/*
 * Holds the editor's root container and its touch image view; both are typed as Object, so callers
 * cast them before use.
 */
package databinding;

/**
 * The image editor's view binding: root is the FrameLayout that holds the picture, GL, sticker and
 * crop views, imageView the ImageViewTouch. A client listener key also names it as the API it keys.
 */
public final class ImageEditorBinding {
    public final Object root;
    public final Object imageView;

    /** The API a client listener key names, with no views. */
    public ImageEditorBinding() {
        // Both views stay null here, so only code that never reads them can use this instance.
        this(null, null);
    }

    public ImageEditorBinding(Object root, Object imageView) {
        this.root = root;
        this.imageView = imageView;
    }
}
