/*
 * Adds a TextView to the root showing the current counter text, then registers itself as a config
 * listener so that each new OverlayStats updates the text; close undoes both steps.
 */
package app.overlay;

import android.view.ViewGroup;
import android.widget.TextView;

import app.config.OverlayConfig;

import java.io.Closeable;

/** The error counter shown over a root view; it follows the counts until closed. */
public final class OverlayAttachment implements Closeable, kotlin.jvm.functions.Function1<OverlayStats, kotlin.Unit> {
    public final ViewGroup root;
    public final OverlayConfig config;
    public final TextView counter;

    public OverlayAttachment(ViewGroup root, OverlayConfig config) {
        this.root = root;
        this.config = config;
        this.counter = new TextView(root.getContext());
        // The text is set before registering, so the counter is right even if no update ever
        // arrives.
        counter.setText(config.stats.counter());
        root.addView(counter);
        config.listeners.add(this);
    }

    @Override
    public kotlin.Unit invoke(OverlayStats stats) {
        counter.setText(stats.counter());
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void close() {
        config.listeners.remove(this);
        root.removeView(counter);
    }
}
