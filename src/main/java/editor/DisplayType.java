/*
 * Holds the single display mode that ImageViewTouch is given here.
 */
package editor;

/**
 * How ImageViewTouch fits its picture: FIT_TO_SCREEN scales it to fit inside the view.
 */
public enum DisplayType {
    FIT_TO_SCREEN
}
