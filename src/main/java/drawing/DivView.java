/*
 * A FrameLayout that only carries the visitor it was built with; the visitor is typed as Object,
 * so users cast it.
 */
package drawing;

import android.content.Context;
import android.widget.FrameLayout;

/** A view that releases its children through a visitor before they are removed (TaskRunnable 5). */
public class DivView extends FrameLayout {
    public final Object releaseViewVisitor;

    public DivView(Context context, Object releaseViewVisitor) {
        super(context);
        this.releaseViewVisitor = releaseViewVisitor;
    }
}
