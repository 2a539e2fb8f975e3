/*
 * Loads a colour state list through AppCompatResources for the given context; the class holds no
 * state.
 */
package utils;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.content.res.AppCompatResources;

/** Base of the activity-result launchers; also loads color state lists for drawables. */
public abstract class BitmapUtils {
    public static ColorStateList loadColorStateList(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, resId);
    }
}
