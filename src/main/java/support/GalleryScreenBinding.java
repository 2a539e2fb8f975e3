/*
 * Holds the gallery screen's views in public fields that are filled after construction; kind is
 * only recorded.
 */
package support;

/**
 * The gallery screen's view binding: its root, the record button and the background image view.
 */
public final class GalleryScreenBinding {
    public final int kind;
    public Object root;
    public Object btnScreenRecordGallery;
    public Object imageView;

    public GalleryScreenBinding(int kind) {
        this.kind = kind;
    }
}
