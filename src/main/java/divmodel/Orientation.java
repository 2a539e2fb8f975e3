package divmodel;

/** Which way a divider runs. */
public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
