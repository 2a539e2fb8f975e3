// Stand-in for Kotlin's NoWhenBranchMatchedException under its shrunk name B5.o_2.
package B5;

/** Thrown when a value matches none of the cases a when expects. */
public final class o_2 extends RuntimeException {
}
