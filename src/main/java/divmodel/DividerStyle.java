package divmodel;

import expressions.Expression;

/** A divider's colour and orientation, as expressions. */
public final class DividerStyle {
    public Expression color;
    public Expression orientation;
}
