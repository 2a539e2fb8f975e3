// Stand-in for kotlinx.serialization's polymorphic kind (shrunk name M5.c_2).
package M5;

/** The kind of a polymorphic serialized value; d is the open kind, whose subclasses may vary. */
public final class c_2 {
    public static final c_2 d = new c_2("OPEN");
    public final String name;

    private c_2(String name) {
        this.name = name;
    }
}
