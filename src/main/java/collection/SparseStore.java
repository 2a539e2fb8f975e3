/*
 * Bare holder: values starts with room for ten and size starts at 0. Nothing here grows values or
 * keeps size in step with it.
 */
package collection;

/** Entries kept by position; size counts the slots in use. */
public final class SparseStore {
    public int size;
    public Object[] values = new Object[10];
}
