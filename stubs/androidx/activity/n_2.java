// Stand-in for an androidx.activity helper under the shrunk name the code uses (n_2): a(n) runs
// the action it holds.
package androidx.activity;

public final class n_2 {
    public final Runnable action;

    public n_2(Runnable action) {
        this.action = action;
    }

    public static void a(n_2 helper) {
        helper.action.run();
    }
}
