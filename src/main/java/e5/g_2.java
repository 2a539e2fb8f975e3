package e5;

/** A stored entry, matched by its key b. */
public final class g_2 {
    public final String b;

    public g_2(String b) {
        this.b = b;
    }
}
