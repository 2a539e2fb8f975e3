/*
 * Wraps an array as a read-only list.
 */
package app.collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    /** A read-only list of the elements, in order. */
    public static List listOf(Object[] elements) {
        // Arrays.asList is a view of the array itself, so later writes to the array show through
        // the list.
        return Collections.unmodifiableList(Arrays.asList(elements));
    }
}
