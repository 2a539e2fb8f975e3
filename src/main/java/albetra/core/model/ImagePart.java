/*
 * A plain mutable holder: both fields can change after construction, and clearColor puts back the
 * -1 a new part starts with.
 */
package albetra.core.model;

/**
 * One layer of the avatar: the asset name of the part (null for a gap) and its colour, -1 when
 * the part keeps its own colours.
 */
public final class ImagePart {
    /**
     * Null marks a gap, so readers of the name must handle null.
     */
    private String imageName;
    private int color = -1;

    public ImagePart(String imageName) {
        this.imageName = imageName;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void clearColor() {
        color = -1;
    }
}
