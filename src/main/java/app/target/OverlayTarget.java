package app.target;

/** Where the errors shown by an overlay are collected. */
public interface OverlayTarget {
}
