// Stand-in for androidx.activity's report of a fully drawn activity under the shrunk name the
// code uses (j_2): c is the action waiting for the first draw.
package androidx.activity;

public final class j_2 {
    public Runnable c;

    public j_2(Runnable c) {
        this.c = c;
    }
}
