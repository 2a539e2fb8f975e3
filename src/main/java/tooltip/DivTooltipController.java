/*
 * Subclasses implement update, and pending and current are kept between requests so that one
 * posted run serves them all.
 */
package tooltip;

/** Shows the current tooltip; an update asked for while one is pending runs once (TaskRunnable 7). */
public abstract class DivTooltipController {
    public boolean pending;
    public Object current;

    public abstract void update(Object current, boolean animate);
}
