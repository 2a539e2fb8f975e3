/*
 * The fields are typed Object and set by whoever builds the binding, so each user must cast them;
 * CropButtonListener, for example, casts cropContainer to FrameLayout. kind is fixed at
 * construction, and every other field stays null until assigned.
 */
package app.layout.size;

/**
 * A bag of views bound by hand. kind 0 is filled by the editor's toolbar (ImageEditorSettings) and
 * by the crop screen, each with its own fields.
 */
public final class CropBinding {
    public final int kind;

    public Object root;
    public Object otherModesAction;
    public Object mainAction;
    public Object cropTab;
    public Object cropSecondaryAction;
    public Object cropPrimaryAction;
    public Object filterTab;
    public Object framesTab;
    public Object filterListAction;
    public Object stickerTab;
    public Object stickerPackSelector;
    public Object label;

    public Object crop1x1;
    public Object crop1x2;
    public Object crop1x3;
    public Object crop2x1;
    public Object crop2x3;
    public Object crop3x1;
    public Object crop3x2;
    public Object crop3x4;
    public Object crop4x3;
    public Object btnScreenRecordCrop;
    public Object cropContainer;
    public Object cropPanel;

    public CropBinding(int kind) {
        this.kind = kind;
    }
}
