// Stand-in for fragment's SpecialEffectsController animation effect under the shrunk name the code
// uses (e_2): c its info, whose a is the operation it animates. The served fragment 1.3.6 keeps
// that class package-private.
package androidx.fragment.app;

public class e_2 {
    public final Info c;

    public e_2(Info c) {
        this.c = c;
    }

    public static class Info {
        public final W a;

        public Info(W a) {
            this.a = a;
        }
    }
}
