/*
 * Lists the four ways the crop view can first place the image.
 */
package crop;

/** How the image is first fitted into the crop view. */
public enum ScaleType {
    FIT_CENTER, CENTER, CENTER_CROP, CENTER_INSIDE
}
