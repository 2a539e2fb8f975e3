/*
 * Wraps a drawable kept in a DrawableState and forwards drawing, bounds, alpha, colour filter and
 * opacity to it. The state also serves as the constant state, so wrappers built from it share one
 * state object until mutate gives this wrapper a new DrawableState of its own.
 */
package ui.ripple;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Draws the drawable of its state; mutating gives it a copy of its own. */
public final class WrapperDrawable extends Drawable {
    public DrawableState state;

    public WrapperDrawable(DrawableState state) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        state.drawable.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        state.drawable.setBounds(bounds);
    }

    @Override
    public Drawable mutate() {
        // The mutated flag is set on the new state, so a second mutate leaves the state as it is.
        if (!state.mutated) {
            state = new DrawableState(state);
            state.mutated = true;
        }
        return this;
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        return state;
    }

    @Override
    public void setAlpha(int alpha) {
        state.drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return state.drawable.getOpacity();
    }
}
