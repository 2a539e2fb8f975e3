// Stand-in for fragment's SpecialEffectsController.Operation under the shrunk name the code uses
// (W); the served fragment 1.3.6 keeps that class package-private. Fields as the callers read them.
package androidx.fragment.app;

public class W {
    /** The fragment whose view the operation changes. */
    public Fragment c;
    /** The state the view ends in: 1 removed, 2 visible, 3 gone, 4 invisible. */
    public int a;
    /** The effects still running on the view. */
    public final java.util.Set<e_2> effects = new java.util.HashSet<>();

    /** Ends one of the operation's effects. */
    public void c(e_2 effect) {
        effects.remove(effect);
    }
}
