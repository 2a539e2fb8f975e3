/*
 * Converts between the 1-based option and its 0-based parcel index. For example, ordinal(3) is 2
 * and values(5) is {1, 2, 3, 4, 5}, so values(n)[ordinal(x)] equals x for x in 1..n.
 */
package options;

/**
 * The crop result's request-size option kept as a 1-based int (1 none, 2 sampling, 3 resize
 * inside, 4 resize fit, 5 resize exact) and its 0-based parcel index.
 */
public final class RequestSizeHelper {
    private RequestSizeHelper() {
    }

    public static int ordinal(int option) {
        return option - 1;
    }

    /** The option values 1..count, indexed by parcel index. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
