// Stand-in for emoji2's EmojiCompatInitializer.BackgroundDefaultLoader: the context whose emoji
// font it loads.
package emoji;

import android.content.Context;

/**
 * Loads nothing, unlike emoji2's loader.
 */
public class BackgroundDefaultLoader {
    public final Context context;

    public BackgroundDefaultLoader(Context context) {
        this.context = context;
    }
}
