// Stand-in for AndroidX DataStore's preference key (shrunk name e5.g_2): the name KeyMatcher compares.
package e5;

/** A stored entry, matched by its key b. */
public final class g_2 {
    public final String b;

    public g_2(String b) {
        this.b = b;
    }
}
