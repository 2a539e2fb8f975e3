/*
 * Wraps a context in a ThemeContext when the attributes name a materialThemeOverlay style, so a
 * view inflates with that overlay. The base context comes back unchanged when no overlay is set or
 * the base is already a ThemeContext for that same style. Otherwise any android:theme or app theme
 * attribute is applied on top of the new context.
 */
package app.theme.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.theme.ThemeContext;

public abstract class ThemeWrapperHelper {
    public static final int[] STYLE_ATTRS = {com.google.android.material.R.attr.materialThemeOverlay};
    public static final int[] THEME_ATTRS = {android.R.attr.theme, com.google.android.material.R.attr.theme};

    public static Context wrap(Context baseContext, AttributeSet attrs, int presStyleAttr, int presStyleRes) {
        TypedArray styleArr = baseContext.obtainStyledAttributes(attrs, STYLE_ATTRS, presStyleAttr, presStyleRes);
        // 0 means no overlay was found in the attributes, default style attribute or default style
        // resource.
        int styleId = styleArr.getResourceId(0, 0);
        styleArr.recycle();
        boolean sameTheme = baseContext instanceof ThemeContext && ((ThemeContext) baseContext).themeResId == styleId;
        if (styleId == 0 || sameTheme) {
            return baseContext;
        }
        ThemeContext themeCtx = new ThemeContext(baseContext, styleId);
        TypedArray themeArr = baseContext.obtainStyledAttributes(attrs, THEME_ATTRS);
        int theme = themeArr.getResourceId(0, 0);
        int altTheme = themeArr.getResourceId(1, 0);
        themeArr.recycle();
        // android:theme wins over the app theme attribute; when both are 0 no extra style is
        // applied.
        int resolvedTheme = theme != 0 ? theme : altTheme;
        if (resolvedTheme != 0) {
            themeCtx.getTheme().applyStyle(resolvedTheme, true);
        }
        return themeCtx;
    }
}
