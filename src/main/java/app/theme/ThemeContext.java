/*
 * Applies a theme style over a base context with appcompat's ContextThemeWrapper and keeps the
 * style id in a public field for later reads.
 */
package app.theme;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/** A context with a theme style laid over its base context's theme. */
public class ThemeContext extends ContextThemeWrapper {
    public final int themeResId;

    public ThemeContext(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}
