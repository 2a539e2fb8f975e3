/*
 * One class serves several groupings, told apart by kind. Its slots stay mutable, so an entry such
 * as the kind 0 listener can be set after construction.
 */
package layouts;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Five slots and a kind. Kind 10 is the main toolbar (premium, three buttons, record), kind 11 the
 * colour panel (root, brightness bar, buttons, picker, close). Kind 0 is the loader that turns
 * the saved avatars of older versions into gallery files (GallerySaveTask): first the weak
 * context, second the executor it runs on, third the main-thread poster, fourth the saved avatars
 * (lists of parts), fifth the listener that hears the results while it is attached.
 */
public final class ViewSetBinding {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public final int kind;

    public ViewSetBinding(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.kind = kind;
    }

    public ViewSetBinding(Context context, Object executor, Object handler) {
        // Builds the kind 0 loader. The context is held only weakly, so the loader does not keep a
        // screen alive, the list starts empty and no listener is set yet.
        this(new WeakReference<>(context), executor, handler, new ArrayList<>(), null, 0);
    }
}
