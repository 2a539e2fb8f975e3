/*
 * Declares an empty abstract class with no members.
 */
package filter.picker;

public abstract class FilterTypeOrdinalMap {
}
