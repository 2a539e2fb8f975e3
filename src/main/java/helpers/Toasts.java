/*
 * Shows a toast for a string resource in one call and keeps nothing.
 */
package helpers;

import android.content.Context;
import android.widget.Toast;

public final class Toasts {
    private Toasts() {
    }

    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
