/*
 * Builds a ripple drawable whose mask is a white oval inset by the given amount on all four sides.
 * The ripple colour comes from the theme's colorControlHighlight and falls back to transparent
 * when that attribute cannot be resolved.
 */
package ui.ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;

import app.crypto.IssuerFinder;
import utils.BitmapUtils;

public abstract class RippleDrawableFactory {
    public static Drawable createRippleDrawable(Context context, int inset) {
        return buildRippleDrawable(context, inset);
    }

    private static Drawable buildRippleDrawable(Context context, int inset) {
        GradientDrawable shape = new GradientDrawable();
        // Opaque white, so the whole oval counts as the ripple mask.
        shape.setColor(Color.WHITE);
        shape.setShape(GradientDrawable.OVAL);
        // The same inset is applied on each side: with an inset of 8 and 48-pixel-wide bounds, the
        // oval is 32 pixels wide.
        InsetDrawable wrapper = new InsetDrawable((Drawable) shape, inset, inset, inset, inset);

        ColorStateList bgColor = ColorStateList.valueOf(Color.TRANSPARENT);
        TypedValue tv = IssuerFinder.resolveAttribute(context, com.google.android.material.R.attr.colorControlHighlight);

        ColorStateList resolved = null;
        // A non-zero resourceId is loaded as a colour state list; a resourceId of 0 means the
        // colour is taken directly from data.
        if (tv != null) {
            int resId = tv.resourceId;
            resolved = resId != 0
                    ? BitmapUtils.loadColorStateList(context, resId)
                    : ColorStateList.valueOf(tv.data);
        }

        if (resolved == null) {
            resolved = bgColor;
        }

        // The null content layer means only the ripple and its mask are drawn.
        return new RippleDrawable(resolved, null, wrapper);
    }
}
