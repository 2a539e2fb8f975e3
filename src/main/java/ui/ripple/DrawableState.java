/*
 * Constant state for a WrapperDrawable. newDrawable copies this state and wraps the copy in a new
 * WrapperDrawable. The copy asks the wrapped drawable's state field for a fresh inner drawable and
 * carries over the mutated flag.
 */
package ui.ripple;

import android.graphics.drawable.Drawable;

import drawables.StatefulDrawable;

public final class DrawableState extends Drawable.ConstantState {
    public StatefulDrawable drawable;
    public boolean mutated;

    public DrawableState() {
    }

    /**
     * drawable must already be set on the source state, or this throws NullPointerException.
     */
    public DrawableState(DrawableState drawableState) {
        this.drawable = (StatefulDrawable) drawableState.drawable.state.newDrawable();
        this.mutated = drawableState.mutated;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        return new WrapperDrawable(new DrawableState(this));
    }
}
