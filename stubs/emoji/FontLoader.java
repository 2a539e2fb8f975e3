// Stand-in for emoji2's EmojiCompatInitializer.BackgroundDefaultLoader: the context whose emoji
// font it loads.
package emoji;

import android.content.Context;

public class FontLoader {
    public final Context context;

    public FontLoader(Context context) {
        this.context = context;
    }
}
