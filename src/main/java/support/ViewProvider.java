package support;

/**
 * The gallery screen's view binding: its root, the record button and the background image view.
 */
public final class ViewProvider {
    public final int kind;
    public Object root;
    public Object btnScreenRecordGallery;
    public Object imageView;

    public ViewProvider(int kind) {
        this.kind = kind;
    }
}
