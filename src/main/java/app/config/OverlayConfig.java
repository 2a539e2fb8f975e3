/*
 * A plain holder with public mutable fields and no constructor, so every field stays null until
 * the overlay's code sets it.
 */
package app.config;

import app.flow.FlowHandler;
import app.overlay.OverlayStats;
import app.target.OverlayTarget;

import java.util.List;
import java.util.Set;

/**
 * The state of the error overlay: where the errors come from, the listeners of its counts, the
 * errors (queue) and warnings (history) last reported, and the counts shown.
 */
public final class OverlayConfig {
    public OverlayTarget target;
    public Set<Object> listeners;
    public List<Object> queue;
    public List<Object> history;
    public FlowHandler flowHandler;
    public OverlayStats stats;
}
