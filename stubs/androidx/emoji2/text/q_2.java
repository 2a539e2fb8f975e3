// Stand-in for emoji2's FontRequestMetadataLoader under the shrunk name the code uses (q_2):
// b the context, e the lock, g the executor, i the callback that hears the loaded metadata,
// d() the font to load, b() the clean-up after a load. emoji2 is not served in a form usable here.
package androidx.emoji2.text;

import android.content.Context;

import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.Executor;

public class q_2 {
    public final Context b;
    public final Object e = new Object();
    public Executor g;
    public Callback i;
    private final FontsContractCompat.FontInfo font;

    public q_2(Context context, FontsContractCompat.FontInfo font) {
        this.b = context;
        this.font = font;
    }

    /**
     * Gives a fixed font here; emoji2 fetches it from the provider and throws when that fails.
     */
    public FontsContractCompat.FontInfo d() {
        return font;
    }

    public void b() {
        synchronized (e) {
            i = null;
        }
    }

    public interface Callback {
        void onMetadataLoaded(Object metadata);

        void onMetadataFailed(Throwable error);
    }
}
