/*
 * An immutable holder of the editor panel's views. The fields are typed as Object, so each user
 * casts a field to the view or binding it expects. Constructor arguments come in field order, and
 * each field is set once.
 */
package layouts;

/**
 * The views of the editor's bottom panel (layout 0x7f0c004b): its pickers and its toolbar, an
 * app.layout.size.CropBinding.
 */
public final class ImageEditorSettingsBinding {
    public final Object cropSelector;
    public final Object filterPicker;
    public final Object filterSettings;
    public final Object framesPicker;
    public final Object stickerPicker;
    public final Object toolbar;

    public ImageEditorSettingsBinding(Object cropSelector, Object filterPicker, Object filterSettings, Object framesPicker, Object stickerPicker, Object toolbar) {
        this.cropSelector = cropSelector;
        this.filterPicker = filterPicker;
        this.filterSettings = filterSettings;
        this.framesPicker = framesPicker;
        this.stickerPicker = stickerPicker;
        this.toolbar = toolbar;
    }
}
