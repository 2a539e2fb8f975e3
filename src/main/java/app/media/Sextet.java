/*
 * An immutable group of six ints whose equality, hash and text are all built from the values()
 * array in field order. Two instances are equal when all six ints match.
 */
package app.media;

import java.util.Arrays;

import records.RecordBase;

public final class Sextet extends RecordBase {

    public final int first;
    public final int second;
    public final int third;
    public final int fourth;
    public final int fifth;
    public final int sixth;

    public Sextet(int first1, int second1, int third1, int fourth1, int fifth1, int sixth1) {
        this.first = first1;
        this.second = second1;
        this.third = third1;
        this.fourth = fourth1;
        this.fifth = fifth1;
        this.sixth = sixth1;
    }

    /**
     * Boxes each int into a new array on every call, in field order first to sixth.
     */
    public final Object[] values() {
        return new Object[]{first, second, third, fourth, fifth, sixth};
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null) {
            Class<?> cls = obj.getClass();
            // The exact class must match, so instances of any other class are never equal.
            if (Sextet.class == cls) {
                // Arrays.equals compares the boxed Integers by value, so equal ints compare as
                // equal.
                return Arrays.equals(values(), ((Sextet) obj).values());
            }
        }
        return false;
    }

    @Override
    public final int hashCode(){
        // Adds the class hash to 31 times the array hash, so equal sextets always give the same
        // hash.
        return Sextet.class.hashCode() + (Arrays.hashCode(this.values()) * 31);
    }

    @Override
    public final String toString() {
        Object[] arr = this.values();
        // Component labels, in the same order as values().
        String[] strArr = "b;c;d;e;f;g".length() == 0 ? new String[0] : "b;c;d;e;f;g".split(";");
        StringBuilder sb = new StringBuilder();
        sb.append(Sextet.class.getSimpleName());
        sb.append("[");
        for (int i = 0; i < strArr.length; ++i) {
            sb.append(strArr[i]);
            sb.append("=");
            sb.append(arr[i]);
            // No separator follows the last pair, giving text such as Sextet[b=1, c=2, d=3, e=4,
            // f=5, g=6].
            if (i != strArr.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
