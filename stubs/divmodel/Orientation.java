// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package divmodel;

/** Which way a divider runs. */
public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
