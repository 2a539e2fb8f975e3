/*
 * Reordering these values changes their ordinal(), and renaming them changes name().
 */
package crop;

/** The shape of the crop window. */
public enum CropShape {
    RECTANGLE, OVAL
}
