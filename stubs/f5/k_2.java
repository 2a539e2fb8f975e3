// Stand-in for the Kotlin standard library's internal collection helper (shrunk name f5.k_2): collectionSizeOrDefault.
package f5;

import java.util.Collection;

public final class k_2 {
    private k_2() {
    }

    /** The size of a collection, or the default for another iterable. */
    public static int y0(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
