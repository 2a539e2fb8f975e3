package B5;

/** Thrown when a value matches none of the cases a when expects. */
public final class o_2 extends RuntimeException {
}
