// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package divmodel;

import expressions.Expression;

/** A divider's colour and orientation, as expressions. */
public final class DividerStyle {
    public Expression color;
    public Expression orientation;
}
